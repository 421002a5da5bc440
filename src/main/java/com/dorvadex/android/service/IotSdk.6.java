package com.dorvadex.android.service;

/**
 * REST-style query and action methods of the IotSdk class. Each one forwards the call to the native SDK
 * through the bound IotService, and returns a fallback value when the service is not available.
 */
public class IotSdk implements IIotSdk
{
	// Bound iot service.
	private IotService            iotService              = null;

	@Override
	public int restfulGetProjectThumbupCount(int projectId)
	{
		// Every int getter returns -1 while the service is unbound. Used as a count, -1 makes a
		// loop such as for (i = 0; i < n; i++) run zero times. A caller that shows the number
		// directly must check for -1 first. The String getters that are not about users return ""
		// instead.
		return iotService != null? iotService.getSdkNative().restfulGetProjectThumbupCount(projectId): -1;
	}

	@Override
	public String restfulGetProjectUpdateTime(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectUpdateTime(projectId): "";
	}

	/**
	 * Takes no project id, while the comment count and position getters do.
	 */
	@Override
	public void restfulStartGetProjectCommentList()
	{
		// With no bound service the request is dropped and the caller gets no signal. The getters
		// that follow then return their fallback values. The same applies to every Start method
		// below.
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetProjectCommentList();
		}
	}

	@Override
	public int restfulGetProjectCommentNum(int iotProjectId)
	{
		// Bounds the index passed to restfulGetProjectCommentIdByPosition for the same project.
		// When unbound the -1 fallback makes an index loop run zero times.
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentNum(iotProjectId): -1;
	}

	@Override
	public int restfulGetProjectCommentIdByPosition(int iotProjectId, int index)
	{
		// The returned comment id, or -1 when unbound, is the key for the comment Name, UserUrl,
		// Description and Time getters.
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentIdByPosition(iotProjectId, index): -1;
	}

	@Override
	public String restfulGetProjectCommentName(int iotCommentId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentName(iotCommentId): "";
	}

	@Override
	public String restfulGetProjectCommentUserUrl(int iotCommentId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentUserUrl(iotCommentId): "";
	}

	@Override
	public String restfulGetProjectCommentDescription(int iotCommentId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentDescription(iotCommentId): "";
	}

	@Override
	public String restfulGetProjectCommentTime(int iotCommentId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCommentTime(iotCommentId): "";
	}

	/**
	 * Follow, collect and thumbup status getters all return -1 when unbound. That keeps the
	 * fallback apart from any status the native side reports while bound.
	 */
	@Override
	public int restfulGetProjectFollowStatus(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectFollowStatus(projectId): -1;
	}

	@Override
	public int restfulGetProjectCollectStatus(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectCollectStatus(projectId): -1;
	}

	@Override
	public int restfulGetProjectThumbupStatus(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectThumbupStatus(projectId): -1;
	}

	@Override
	public String restfulGetProjectUserName(int projectId)
	{
		// Unlike the other String getters, the user name falls back to null rather than "" when
		// the service is unbound, so callers must null-check it before use. The same holds for
		// every UserName and UserUrl getter of projects, products, schemes, servers and data.
		return iotService != null? iotService.getSdkNative().restfulGetProjectUserName(projectId): null;
	}

	@Override
	public int restfulGetProjectUserId(int projectId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProjectUserId(projectId): -1;
	}

	@Override
	public String restfulGetProjectUserUrl(int projectId)
	{
		// Also falls back to null, not "", when unbound.
		return iotService != null? iotService.getSdkNative().restfulGetProjectUserUrl(projectId): null;
	}

	@Override
	public void restfulStartGetProductList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetProductList();
		}
	}

	@Override
	public void restfulStartProductCollect(int productId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartProductCollect(productId);
		}
	}

	@Override
	public void restfulStartProductThumbup(int productId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartProductThumbup(productId);
		}
	}

	/**
	 * First step of a two-level walk. It goes column count, then column id by position, then
	 * product count for that column, then product id by column and position. Each step returns -1
	 * when unbound, so the walk ends at the first level.
	 */
	@Override
	public int restfulGetProductColumnNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductColumnNum(): -1;
	}

	/**
	 * The index is passed through unchecked. The returned column id keys
	 * restfulGetProductNum(int), restfulGetProductIdByPosition(int, int) and
	 * restfulGetProductColumnTitle.
	 */
	@Override
	public int restfulGetProductColumnIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductColumnIdByPosition(index): -1;
	}

	/**
	 * Count for one column. The no-argument overload further down counts without a column.
	 */
	@Override
	public int restfulGetProductNum(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductNum(columnId): -1;
	}

	/**
	 * Both arguments go to the native call unchecked. The returned id keys the per-product getters
	 * below.
	 */
	@Override
	public int restfulGetProductIdByPosition(int columnId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductIdByPosition(columnId, index): -1;
	}

	@Override
	public String restfulGetProductTitle(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductTitle(productId): "";
	}

	@Override
	public int restfulGetProductWatchers(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductWatchers(productId): -1;
	}

	@Override
	public int restfulGetProductThumbupCount(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductThumbupCount(productId): -1;
	}

	@Override
	public String restfulGetProductTime(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductTime(productId): "";
	}

	@Override
	public String restfulGetProductContentUrl(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductContentUrl(productId): "";
	}

	@Override
	public int restfulGetProductFollowStatus(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductFollowStatus(productId): -1;
	}

	@Override
	public int restfulGetProductCollectStatus(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductCollectStatus(productId): -1;
	}

	@Override
	public int restfulGetProductThumbupStatus(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductThumbupStatus(productId): -1;
	}

	@Override
	public String restfulGetProductColumnTitle(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductColumnTitle(columnId): "";
	}

	/**
	 * Overload without a column id. Pair it with the one-argument restfulGetProductIdByPosition,
	 * not the two-argument form.
	 */
	@Override
	public int restfulGetProductNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductNum(): -1;
	}

	@Override
	public int restfulGetProductIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductIdByPosition(index): -1;
	}

	@Override
	public String restfulGetProductUserName(int productId)
	{
		// Falls back to null, not "", like the project user name.
		return iotService != null? iotService.getSdkNative().restfulGetProductUserName(productId): null;
	}

	@Override
	public int restfulGetProductUserId(int productId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetProductUserId(productId): -1;
	}

	@Override
	public String restfulGetProductUserUrl(int productId)
	{
		// Falls back to null, not "".
		return iotService != null? iotService.getSdkNative().restfulGetProductUserUrl(productId): null;
	}

	@Override
	public void restfulStartGetSchemeList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetSchemeList();
		}
	}

	@Override
	public void restfulStartSchemeCollect(int schemeId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartSchemeCollect(schemeId);
		}
	}

	@Override
	public void restfulStartSchemeThumbup(int schemeId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartSchemeThumbup(schemeId);
		}
	}

	/**
	 * Same column walk as for products: column count, column id, count per column, then scheme id
	 * by column and position.
	 */
	@Override
	public int restfulGetSchemeColumnNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeColumnNum(): -1;
	}

	@Override
	public int restfulGetSchemeColumnIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeColumnIdByPosition(index): -1;
	}

	@Override
	public int restfulGetSchemeNum(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeNum(columnId): -1;
	}

	@Override
	public int restfulGetSchemeIdByPosition(int columnId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeIdByPosition(columnId, index): -1;
	}

	@Override
	public String restfulGetSchemeTitle(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeTitle(schemeId): "";
	}

	@Override
	public int restfulGetSchemeWatchers(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeWatchers(schemeId): -1;
	}

	@Override
	public int restfulGetSchemeThumbupCount(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeThumbupCount(schemeId): -1;
	}

	@Override
	public String restfulGetSchemeTime(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeTime(schemeId): "";
	}

	@Override
	public String restfulGetSchemeContentUrl(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeContentUrl(schemeId): "";
	}

	@Override
	public int restfulGetSchemeFollowStatus(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeFollowStatus(schemeId): -1;
	}

	@Override
	public int restfulGetSchemeCollectStatus(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeCollectStatus(schemeId): -1;
	}

	@Override
	public int restfulGetSchemeThumbupStatus(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeThumbupStatus(schemeId): -1;
	}

	@Override
	public String restfulGetSchemeColumnTitle(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeColumnTitle(columnId): "";
	}

	/**
	 * Overload without a column id. Pair it with the one-argument restfulGetSchemeIdByPosition.
	 */
	@Override
	public int restfulGetSchemeNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeNum(): -1;
	}

	@Override
	public int restfulGetSchemeIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeIdByPosition(index): -1;
	}

	@Override
	public String restfulGetSchemeUserName(int schemeId)
	{
		// Falls back to null, not "".
		return iotService != null? iotService.getSdkNative().restfulGetSchemeUserName(schemeId): null;
	}

	@Override
	public int restfulGetSchemeUserId(int schemeId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetSchemeUserId(schemeId): -1;
	}

	@Override
	public String restfulGetSchemeUserUrl(int schemeId)
	{
		// Falls back to null, not "".
		return iotService != null? iotService.getSdkNative().restfulGetSchemeUserUrl(schemeId): null;
	}

	@Override
	public void restfulStartGetServerList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetServerList();
		}
	}

	@Override
	public void restfulStartServerCollect(int serverId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartServerCollect(serverId);
		}
	}

	@Override
	public void restfulStartServerThumbup(int serverId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartServerThumbup(serverId);
		}
	}

	/**
	 * Same column walk as for products, applied to servers.
	 */
	@Override
	public int restfulGetServerColumnNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerColumnNum(): -1;
	}

	@Override
	public int restfulGetServerColumnIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerColumnIdByPosition(index): -1;
	}

	@Override
	public int restfulGetServerNum(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerNum(columnId): -1;
	}

	@Override
	public int restfulGetServerIdByPosition(int columnId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerIdByPosition(columnId, index): -1;
	}

	@Override
	public String restfulGetServerTitle(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerTitle(serverId): "";
	}

	@Override
	public int restfulGetServerWatchers(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerWatchers(serverId): -1;
	}

	@Override
	public int restfulGetServerThumbupCount(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerThumbupCount(serverId): -1;
	}

	@Override
	public String restfulGetServerTime(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerTime(serverId): "";
	}

	@Override
	public String restfulGetServerContentUrl(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerContentUrl(serverId): "";
	}

	@Override
	public int restfulGetServerFollowStatus(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerFollowStatus(serverId): -1;
	}

	@Override
	public int restfulGetServerCollectStatus(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerCollectStatus(serverId): -1;
	}

	@Override
	public int restfulGetServerThumbupStatus(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerThumbupStatus(serverId): -1;
	}

	@Override
	public String restfulGetServerColumnTitle(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerColumnTitle(columnId): "";
	}

	/**
	 * Overload without a column id. Pair it with the one-argument restfulGetServerIdByPosition.
	 */
	@Override
	public int restfulGetServerNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerNum(): -1;
	}

	@Override
	public int restfulGetServerIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerIdByPosition(index): -1;
	}

	@Override
	public String restfulGetServerUserName(int serverId)
	{
		// Falls back to null, not "".
		return iotService != null? iotService.getSdkNative().restfulGetServerUserName(serverId): null;
	}

	@Override
	public int restfulGetServerUserId(int serverId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetServerUserId(serverId): -1;
	}

	@Override
	public String restfulGetServerUserUrl(int serverId)
	{
		// Falls back to null, not "".
		return iotService != null? iotService.getSdkNative().restfulGetServerUserUrl(serverId): null;
	}

	@Override
	public void restfulStartGetTeacherList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetTeacherList();
		}
	}

	@Override
	public void restfulStartGetCourseList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetCourseList();
		}
	}

	@Override
	public void restfulStartJoinCourse(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartJoinCourse(courseId);
		}
	}

	@Override
	public void restfulStartCourseCollect(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartCourseCollect(courseId);
		}
	}

	@Override
	public void restfulStartCourseThumbup(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartCourseThumbup(courseId);
		}
	}

	@Override
	public void restfulStartCourseFollow(int courseId)
	{
	}

	@Override
	public void restfulStartCourseCancelFollow(int courseId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartCourseCancelFollow(courseId);
		}
	}

	/**
	 * Teachers have no columns, so the walk is only count, then id by position.
	 */
	@Override
	public int restfulGetTeacherNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherNum(): -1;
	}

	@Override
	public int restfulGetTeacherIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherIdByPosition(index): -1;
	}

	@Override
	public String restfulGetTeacherName(int teacherId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherName(teacherId): "";
	}

	@Override
	public String restfulGetTeacherDescription(int teacherId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherDescription(teacherId): "";
	}

	@Override
	public String restfulGetTeacherCourseInfo(int teacherId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherCourseInfo(teacherId): "";
	}

	@Override
	public String restfulGetTeacherHeadUrl(int teacherId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetTeacherHeadUrl(teacherId): "";
	}

	/**
	 * Courses have no columns, so the walk is only count, then id by position. The returned ids
	 * key the course getters and the join, collect, thumbup and cancel-follow actions.
	 */
	@Override
	public int restfulGetCourseNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseNum(): -1;
	}

	@Override
	public int restfulGetCourseIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseIdByPosition(index): -1;
	}

	@Override
	public String restfulGetCourseTitle(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseTitle(courseId): "";
	}

	@Override
	public String restfulGetCourseDescription(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseDescription(courseId): "";
	}

	@Override
	public String restfulGetCourseTeacherDescription(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseTeacherDescription(courseId): "";
	}

	@Override
	public String restfulGetCourseHeadUrl(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseHeadUrl(courseId): "";
	}

	@Override
	public String restfulGetCourseTime(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseTime(courseId): "";
	}

	@Override
	public String restfulGetCourseAddress(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseAddress(courseId): "";
	}

	@Override
	public int restfulGetCourseThumbupCount(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseThumbupCount(courseId): -1;
	}

	@Override
	public int restfulGetCourseFollowStatus(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseFollowStatus(courseId): -1;
	}

	@Override
	public int restfulGetCourseCollectStatus(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseCollectStatus(courseId): -1;
	}

	@Override
	public int restfulGetCourseThumbupStatus(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseThumbupStatus(courseId): -1;
	}

	@Override
	public int restfulGetCourseMember(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseMember(courseId): -1;
	}

	/**
	 * Returns -1 when unbound, so a caller cannot treat the result as a plain joined or not-joined
	 * flag without checking for it.
	 */
	@Override
	public int restfulGetCourseJoinStatus(int courseId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetCourseJoinStatus(courseId): -1;
	}

	@Override
	public void restfulStartGetDataList()
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartGetDataList();
		}
	}

	@Override
	public void restfulStartDataCollect(int dataId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartDataCollect(dataId);
		}
	}

	@Override
	public void restfulStartDataThumbup(int dataId)
	{
		if (iotService != null)
		{
			iotService.getSdkNative().restfulStartDataThumbup(dataId);
		}
	}

	/**
	 * Same column walk as for products, applied to data items.
	 */
	@Override
	public int restfulGetDataColumnNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataColumnNum(): -1;
	}

	@Override
	public int restfulGetDataColumnIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataColumnIdByPosition(index): -1;
	}

	@Override
	public int restfulGetDataNum(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataNum(columnId): -1;
	}

	@Override
	public int restfulGetDataIdByPosition(int columnId, int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataIdByPosition(columnId, index): -1;
	}

	@Override
	public String restfulGetDataTitle(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataTitle(dataId): "";
	}

	@Override
	public int restfulGetDataWatchers(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataWatchers(dataId): -1;
	}

	@Override
	public int restfulGetDataThumbupCount(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataThumbupCount(dataId): -1;
	}

	@Override
	public String restfulGetDataTime(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataTime(dataId): "";
	}

	@Override
	public String restfulGetDataContentUrl(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataContentUrl(dataId): "";
	}

	@Override
	public int restfulGetDataFollowStatus(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataFollowStatus(dataId): -1;
	}

	@Override
	public int restfulGetDataCollectStatus(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataCollectStatus(dataId): -1;
	}

	@Override
	public int restfulGetDataThumbupStatus(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataThumbupStatus(dataId): -1;
	}

	@Override
	public String restfulGetDataColumnTitle(int columnId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataColumnTitle(columnId): "";
	}

	/**
	 * Overload without a column id. Pair it with the one-argument restfulGetDataIdByPosition.
	 */
	@Override
	public int restfulGetDataNum()
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataNum(): -1;
	}

	@Override
	public int restfulGetDataIdByPosition(int index)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataIdByPosition(index): -1;
	}

	@Override
	public String restfulGetDataUserName(int dataId)
	{
		// Falls back to null, not "".
		return iotService != null? iotService.getSdkNative().restfulGetDataUserName(dataId): null;
	}

	@Override
	public int restfulGetDataUserId(int dataId)
	{
		return iotService != null? iotService.getSdkNative().restfulGetDataUserId(dataId): -1;
	}

	@Override
	public String restfulGetDataUserUrl(int dataId)
	{
		// Falls back to null, not "".
		return iotService != null? iotService.getSdkNative().restfulGetDataUserUrl(dataId): null;
	}
}
