package com.dorvadex.android.service;

/**
 * Forwards SDK calls to the native layer through the service, returning a fallback value when
 * the service is not bound.
 */
public class IotSdk implements IIotSdk {
	/**
	 * Stays null until something sets it. Every method checks it first. While it is null, no
	 * native call is made and the method returns its fallback. Ints fall back to -1, most strings
	 * to "", and a few string getters to null.
	 */
	private IotService iotService = null;
	
	/**
	 * Both ids are forwarded unchanged; nothing here checks that they exist or belong together.
	 * When unbound, the delete is skipped without any signal to the caller.
	 */
	@Override
	public void restfulDelectApplianceFromRoom(int roomId, int applianceId) {
		if(iotService != null) {
			iotService.getSdkNative().restfulDelectApplianceFromRoom(roomId, applianceId);
		}
	}

	/**
	 * Falls back to "" rather than null, so the result can be used without a null check. An empty
	 * code also results from an unbound service.
	 */
	@Override
	public String restfulGetBoxShareCode(int roomId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetBoxShareCode(roomId);
		}
		return "";
	}
	
	/**
	 * -1 when unbound. Any value from the native layer is returned as is, with no range check
	 * here.
	 */
	@Override
	public int restfulGetApplianceIdByModuleId(String moduleId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetApplianceIdByModuleId(moduleId);
		}
		return -1;
	}


	@Override
	public int restfulGetRoomIdByModuleId(String moduleId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetRoomIdByModuleId(moduleId);
		}
		return -1;
	}


	/**
	 * The -1 fallback shares the int range with whatever the native layer returns. A result of -1
	 * alone does not show that the service is unbound.
	 */
	@Override
	public int restfulGetTemperature() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetTemperature();
		}
		return -1;
	}

	@Override
	public void restfulAddApplianceToRoom(int roomId, int applianceId){
		if(iotService != null) {
			iotService.getSdkNative().restfulAddApplianceToRoom(roomId, applianceId);
		}
	}
	

	/**
	 * houseId is a String while room and appliance ids elsewhere here are ints. Pass it as is.
	 */
	@Override
	public void restfulAddRoomToHouse(String houseId,String roomName){
		if(iotService != null) {
			iotService.getSdkNative().restfulAddRoomToHouse(houseId, roomName);
		}
	}
	
	/**
	 * A -1 count is safe in a loop like for (i = 0; i < count; i++), which runs zero times. Code
	 * that sizes an array from it is not: new int[-1] throws NegativeArraySizeException.
	 */
	@Override
	public int restfulGetApplianceCount(){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetApplianceCount();
		}
		return -1;
	}
	
	/**
	 * The position is forwarded without a bounds check against restfulGetApplianceCount. Any range
	 * rule is left to the native layer.
	 */
	@Override
	public int restfulGetApplianceIdByPosition(int position){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetApplianceIdByPosition(position);
		}
		return -1;
	}
	
	@Override
	public int restfulGetHomeCount(){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetHomeCount();
		}
		return -1;
	}
	
	@Override
	public int restfulGetHomeIdByPosition(int position){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetHomeIdByPosition(position);
		}
		return -1;
	}
	
	
	@Override
	public String restfulGetHomeNameById(int HomeId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetHomeNameById(HomeId);
		}
		return "";
	}
	
	@Override
	public String restfulGetHomeStatus(int HomeId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetHomeStatus(HomeId);
		}
		return "";
	}
	
	/**
	 * Both strings are forwarded unchanged, in the order DeviceType, DeviceId.
	 */
	@Override
	public void restfulAddAppliance(String DeviceType, String DeviceId){
		if(iotService != null) {
			iotService.getSdkNative().restfulAddAppliance(DeviceType, DeviceId);
		}
	}

	/**
	 * Returns nothing. The caller cannot tell from this call whether anything was sent; when
	 * unbound it does nothing at all. The same holds for every void restfulStart method in this
	 * class.
	 */
	@Override
	public void restfulStartGetUserRewardRecordList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetUserRewardRecordList();
		}
	}

	@Override
	public int restfulGetUserRewardRecordNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordNum();
		}
		return -1;
	}

	/**
	 * Returns a record id, not a position. The title, description, time, type and money getters
	 * take that id.
	 */
	@Override
	public int restfulGetUserRewardRecordIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordIdByPosition(position);
		}
		return -1;
	}

	@Override
	public String restfulGetUserRewardRecordTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordTitle(id);
		}
		return "";
	}

	@Override
	public String restfulGetUserRewardRecordDescription(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordDescription(id);
		}
		return "";
	}

	@Override
	public String restfulGetUserRewardRecordTime(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordTime(id);
		}
		return "";
	}

	@Override
	public int restfulGetUserRewardRecordType(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardRecordType(id);
		}
		return -1;
	}

	/**
	 * The money value is an int, and -1 when unbound. A caller summing values should skip the
	 * fallback.
	 */
	@Override
	public int restfulGetUserRewardMoney(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserRewardMoney(id);
		}
		return -1;
	}
	
	@Override
	public void restfulStartGetUserInfo() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetUserInfo();
		}
	}

	/**
	 * -1 when unbound, the same value the other id getters here use as their fallback.
	 */
	@Override
	public int restfulGetUserStationId() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserStationId();
		}
		return -1;
	}

	/**
	 * Unlike most string getters here, this one falls back to null rather than "". Check for null
	 * before calling methods on the result.
	 */
	@Override
	public String restfulGetUserStation() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetUserStation();
		}
		return null;
	}

	@Override
	public void restfulStartGetUserStationList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetUserStationList();
		}
	}

	/**
	 * Both arguments are forwarded unchanged. Null province and unknown ids reach the native layer
	 * unchecked.
	 */
	@Override
	public void restfulStartGetUserUpdateStation(int id, String province) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetUserUpdateStation(id, province);
		}
	}

	@Override
	public int restfulGetStationNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetStationNum();
		}
		return -1;
	}

	@Override
	public int restfulGetStationIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetStationIdByPosition(position);
		}
		return -1;
	}

	@Override
	public int restfulGetStationId() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetStationId();
		}
		return -1;
	}

	/**
	 * Falls back to null, not "", when unbound. Check the result for null before using it.
	 */
	@Override
	public String restfulGetStation(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetStation(id);
		}
		return null;
	}

	@Override
	public void restfulStartGetMessageList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetMessageList();
		}
	}
	
	@Override
	public void restfulStartReplyMessageComment(int id, String description) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartReplyMessageComment(id, description);
		}
	}

	@Override
	public void restfulStartMessageCollect(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartMessageCollect(id);
		}
	}

	@Override
	public void restfulStartMessageThumbup(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartMessageThumbup(id);
		}
	}

	@Override
	public void restfulStartMessageFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartMessageFollow(id);
		}
	}

	@Override
	public void restfulStartMessageCancelFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartMessageCancelFollow(id);
		}
	}

	@Override
	public int restfulGetMessageColumnNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageColumnNum();
		}
		return -1;
	}

	@Override
	public int restfulGetMessageColumnIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageColumnIdByPosition(position);
		}
		return -1;
	}

	@Override
	public String restfulGetMessageColumnTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageColumnTitle(id);
		}
		return "";
	}

	/**
	 * There is a no-argument overload further down. This one is scoped by a column id, and so is
	 * the two-argument restfulGetMessageIdByPosition.
	 */
	@Override
	public int restfulGetMessageNum(int columnId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageNum(columnId);
		}
		return -1;
	}

	/**
	 * The result is an id, not a position. The message title, time, url and status getters take
	 * that id. When unbound, -1 is returned, and passing it on is just another unchecked id.
	 */
	@Override
	public int restfulGetMessageIdByPosition(int columnId, int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageIdByPosition(columnId, position);
		}
		return -1;
	}

	@Override
	public String restfulGetMessageTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageTitle(id);
		}
		return "";
	}

	@Override
	public int restfulGetMessageWatchers(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageWatchers(id);
		}
		return -1;
	}

	@Override
	public int restfulGetMessageThumbupCount(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageThumbupCount(id);
		}
		return -1;
	}

	@Override
	public String restfulGetMessageTime(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageTime(id);
		}
		return "";
	}

	@Override
	public String restfulGetMessageContentUrl(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageContentUrl(id);
		}
		return "";
	}

	/**
	 * Status getters return -1 when unbound. A caller testing for one particular value treats an
	 * unbound service as matching none of them.
	 */
	@Override
	public int restfulGetMessageFollowStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageFollowStatus(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetMessageCollectStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCollectStatus(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetMessageThumbupStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageThumbupStatus(id);
		}
		return -1;
	}
	
	@Override
	public void restfulStartGetMessageCommentList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetMessageCommentList();
		}
	}
	
	/**
	 * The id is forwarded as is. The comment ids it leads to come from
	 * restfulGetMessageCommentIdByPosition, which takes the message id and a position.
	 */
	@Override
	public int restfulGetMessageCommentNum(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentNum(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetMessageCommentIdByPosition(int messageId,int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentIdByPosition(messageId, position);
		}
		return -1;
	}
	
	/**
	 * Takes a comment id, not a message id. The other restfulGetMessageComment string getters also
	 * take a comment id.
	 */
	@Override
	public String restfulGetMessageCommentName(int commentId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentName(commentId);
		}
		return "";
	}
	
	@Override
	public String restfulGetMessageCommentUserUrl(int commentId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentUserUrl(commentId);
		}
		return "";
	}
	
	@Override
	public String restfulGetMessageCommentDescription(int commentId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentDescription(commentId);
		}
		return "";
	}

	@Override
	public String restfulGetMessageCommentTime(int commentId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageCommentTime(commentId);
		}
		return "";
	}
	
	/**
	 * No-argument overload of restfulGetMessageNum. It takes no column id, and neither does the
	 * one-argument restfulGetMessageIdByPosition below.
	 */
	@Override
	public int restfulGetMessageNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageNum();
		}
		return -1;
	}

	@Override
	public int restfulGetMessageIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageIdByPosition(position);
		}
		return -1;
	}
	
	
	@Override
	public int restfulGetMessageAnswers(int msgId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageAnswers(msgId);
		}
		return -1;
	}

	/**
	 * Falls back to null when unbound, as do restfulGetMessageUserUrl and the advisory user name,
	 * user url and answer nickname getters.
	 */
	@Override
	public String restfulGetMessageUserName(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageUserName(id);
		}
		return null;
	}

	@Override
	public int restfulGetMessageUserId(int messageId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageUserId(messageId);
		}
		return -1;
	}

	@Override
	public String restfulGetMessageUserUrl(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMessageUserUrl(id);
		}
		return null;
	}

	@Override
	public void restfulStartGetAdvisoryList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetAdvisoryList();
		}
	}
	
	/**
	 * Arguments are forwarded in this order: tips, title, description. Swapping the two strings
	 * compiles but exchanges their roles.
	 */
	@Override
	public void restfulStartPublishAdvisory(int tips, String title, String description) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartPublishAdvisory(tips, title, description);
		}
	}
	
	@Override
	public void restfulStartReplyAdvisoryComment(int id, String description) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartReplyAdvisoryComment(id, description);
		}
	}

	@Override
	public void restfulStartAdvisoryCollect(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartAdvisoryCollect(id);
		}
	}

	@Override
	public void restfulStartAdvisoryThumbup(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartAdvisoryThumbup(id);
		}
	}

	@Override
	public void restfulStartAdvisoryFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartAdvisoryFollow(id);
		}
	}

	@Override
	public void restfulStartAdvisoryCancelFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartAdvisoryCancelFollow(id);
		}
	}

	@Override
	public int restfulGetAdvisoryNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryNum();
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryIdByPosition(position);
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryTips(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryTips(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetAdvisoryAnswers(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswers(id);
		}
		return -1;
	}

	@Override
	public String restfulGetAdvisoryTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryTitle(id);
		}
		return "";
	}

	@Override
	public String restfulGetAdvisoryDescription(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryDescription(id);
		}
		return "";
	}

	@Override
	public int restfulGetAdvisoryThumbupCount(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryThumbupCount(id);
		}
		return -1;
	}

	@Override
	public String restfulGetAdvisoryTime(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryTime(id);
		}
		return "";
	}
	
	@Override
	public int restfulGetAdvisoryFollowStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryFollowStatus(id);
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryCollectStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryCollectStatus(id);
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryThumbupStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryThumbupStatus(id);
		}
		return -1;
	}

	@Override
	public void restfulStartGetAdvisoryAnswerList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetAdvisoryAnswerList();
		}
	}

	/**
	 * Takes the advisory id. Answer ids for the string getters below come from
	 * restfulGetAdvisoryAnswerIdByPosition.
	 */
	@Override
	public int restfulGetAdvisoryAnswerNum(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerNum(id);
		}
		return -1;
	}

	@Override
	public int restfulGetAdvisoryAnswerIdByPosition(int advisoryId,int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerIdByPosition(advisoryId, position);
		}
		return -1;
	}

	@Override
	public String restfulGetAdvisoryAnswerName(int advisoryAnswerId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerName(advisoryAnswerId);
		}
		return "";
	}

	@Override
	public String restfulGetAdvisoryAnswerDescription(int advisoryAnswerId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerDescription(advisoryAnswerId);
		}
		return "";
	}

	@Override
	public String restfulGetAdvisoryAnswerTime(int advisoryAnswerId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerTime(advisoryAnswerId);
		}
		return "";
	}
	
	@Override
	public int restfulGetAdvisoryUserId(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryUserId(id);
		}
		return -1;
	}

	@Override
	public void restfulStartGetMyAdvisoryList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetMyAdvisoryList();
		}
	}
	
	/**
	 * Fire-and-forget like the other restfulStart methods. Nothing here reports whether the id was
	 * accepted.
	 */
	@Override
	public void restfulStartSetAdvisoryBestAnswer(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartSetAdvisoryBestAnswer(id);
		}
	}

	/**
	 * The My-advisory count and getters are separate from restfulGetAdvisoryNum and its getters.
	 * Positions from one list are not forwarded to the other's IdByPosition.
	 */
	@Override
	public int restfulGetMyAdvisoryNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryNum();
		}
		return -1;
	}

	@Override
	public int restfulGetMyAdvisoryIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryIdByPosition(position);
		}
		return -1;
	}

	@Override
	public int restfulGetMyAdvisoryTips(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryTips(id);
		}
		return -1;
	}
	
	@Override
	public int restfulGetMyAdvisoryAnswers(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryAnswers(id);
		}
		return -1;
	}

	@Override
	public String restfulGetMyAdvisoryTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryTitle(id);
		}
		return "";
	}

	@Override
	public String restfulGetMyAdvisoryDescription(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryDescription(id);
		}
		return "";
	}

	@Override
	public int restfulGetMyAdvisoryThumbupCount(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryThumbupCount(id);
		}
		return -1;
	}

	@Override
	public String restfulGetMyAdvisoryTime(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryTime(id);
		}
		return "";
	}
	
	@Override
	public int restfulGetMyAdvisoryFollowStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryFollowStatus(id);
		}
		return -1;
	}

	@Override
	public int restfulGetMyAdvisoryCollectStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryCollectStatus(id);
		}
		return -1;
	}

	@Override
	public int restfulGetMyAdvisoryThumbupStatus(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryThumbupStatus(id);
		}
		return -1;
	}

	/**
	 * Takes an answer id, not an advisory id. Like the other status getters here, it returns -1
	 * when unbound.
	 */
	@Override
	public int restfulGetMyAdvisoryAnswerBestStatus(int advisoryAnswerId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetMyAdvisoryAnswerBestStatus(advisoryAnswerId);
		}
		return -1;
	}

	@Override
	public String restfulGetAdvisoryUserName(int advisoryId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryUserName(advisoryId);
		}
		return null;
	}

	@Override
	public String restfulGetAdvisoryUserUrl(int advisoryId) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryUserUrl(advisoryId);
		}
		return null;
	}

	@Override
	public String restfulGetAdvisoryAnswerNickName(int advisoryId){
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetAdvisoryAnswerNickName(advisoryId);
		}
		return null;
	}

	@Override
	public void restfulStartGetProjectList() {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartGetProjectList();
		}
	}

	@Override
	public void restfulStartProjectCollect(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartProjectCollect(id);
		}
	}

	@Override
	public void restfulStartProjectThumbup(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartProjectThumbup(id);
		}
	}
	
	/**
	 * The comment text is forwarded as is. An empty or null description is not rejected here.
	 */
	@Override
	public void restfulStartReplyProjectComment(int id, String description) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartReplyProjectComment(id, description);
		}
	}

	@Override
	public void restfulStartProjectFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartProjectFollow(id);
		}
	}

	@Override
	public void restfulStartProjectCancelFollow(int id) {
		if(iotService != null) {
			iotService.getSdkNative().restfulStartProjectCancelFollow(id);
		}
	}

	/**
	 * -1 when unbound. Use it as a loop bound, not an array size.
	 */
	@Override
	public int restfulGetProjectNum() {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectNum();
		}
		return -1;
	}

	@Override
	public int restfulGetProjectIdByPosition(int position) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectIdByPosition(position);
		}
		return -1;
	}

	/**
	 * Falls back to "", unlike the null fallback of the advisory user getters above.
	 */
	@Override
	public String restfulGetProjectTitle(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectTitle(id);
		}
		return "";
	}

	@Override
	public int restfulGetProjectWatchers(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectWatchers(id);
		}
		return -1;
	}
	
	/**
	 * -1 when unbound. Adding it to a displayed total without a check lowers that total by one.
	 */
	@Override
	public int restfulGetProjectCommentCount(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectCommentCount(id);
		}
		return -1;
	}

	/**
	 * The content getter and the content url getter both fall back to "". An empty result alone
	 * does not say which was unavailable.
	 */
	@Override
	public String restfulGetProjectContent(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectContent(id);
		}
		return "";
	}

	@Override
	public String restfulGetProjectContentUrl(int id) {
		if(iotService != null) {
			return iotService.getSdkNative().restfulGetProjectContentUrl(id);
		}
		return "";
	}

}
