/*
 * Holds integer codes: task states, HTTP status codes under RESTRESP_ names, and an 800-series of
 * codes for conditions outside HTTP. Only values are defined here, with no behaviour; any int
 * compared against them must use the same numbering, so renumbering a constant breaks agreement
 * with whatever produced that int.
 */
package com.dorvadex.android.livehome.util;

public class TaskDefine {

	/** 任务状态定义 */
	public static final int TASK_WAIT_FOR_ACCEPT = 1; // 待接受
	public static final int TASK_ACCEPTED = 2;// 已接受
	public static final int TASK_PROCESSING = 3; // 正在处理
	public static final int TASK_PROCESSED = 4; // 处理完毕
	public static final int TASK_COMPLETED = 5; // 任务已完成
	public static final int TASK_CANCELED = 6; // 任务已取消
	public static final int TASK_ABNORMAL = 7; // 任务处理异常
	public static final int TASK_TIMEOUT = 8; // 处理超时
	/**
	 * Task states run 1 to 8 in order, then jump to 10, 13 and 19; the numbers 9, 11, 12 and 14–18
	 * belong to no state here.
	 */
	public static final int TASK_PAID = 10; // 已支付
	public static final int TASK_HAVECOMMENTS = 13; // 已评论
	public static final int TASK_FREE = 19; // 免费

	/**
	 * The RESTRESP_ values from 100 to 505 equal the standard HTTP status codes, so a raw HTTP
	 * status can be tested against them directly.
	 */
	public static final int RESTRESP_CONTINUE = 100;
	public static final int RESTRESP_SWITCHING = 101;
	public static final int RESTRESP_OK = 200;
	public static final int RESTRESP_CREATED = 201;
	public static final int RESTRESP_ACCEPTED = 202;
	public static final int RESTRESP_NONAAUTHORITATIVE = 203;
	public static final int RESTRESP_NOCONTENT = 204;
	public static final int RESTRESP_RESET = 205;
	public static final int RESTRESP_PARTIAL = 206;

	public static final int RESTRESP_MULTIPLE = 300;
	public static final int RESTRESP_MOVE = 301;
	public static final int RESTRESP_FOUND = 302;
	public static final int RESTRESP_FOUNDGET = 303;
	public static final int RESTRESP_NOTMODIFIED = 304;
	public static final int RESTRESP_USEPROXY = 305;
	/**
	 * 306 is skipped, matching HTTP, where that code is reserved and unused.
	 */
	public static final int RESTRESP_TEMPORARY = 307;

	/**
	 * 402 has no constant, so that status matches none of the names below.
	 */
	public static final int RESTRESP_BADREQUEST = 400;
	public static final int RESTRESP_UNAUTHORIZED = 401;
	public static final int RESTRESP_FORBIDDEN = 403;
	public static final int RESTRESP_NOTFOUND = 404;
	public static final int RESTRESP_NOTALLOWED = 405;
	public static final int RESTRESP_NOTACCEPTABLE = 406;
	public static final int RESTRESP_PROXYAUTHENTICATION = 407;
	public static final int RESTRESP_TIMEOUT = 408;
	public static final int RESTRESP_CONFLICT = 409;
	public static final int RESTRESP_GONE = 410;
	public static final int RESTRESP_LENGTH = 411;
	public static final int RESTRESP_PERCONDITION = 412;
	public static final int RESTRESP_ENTITYTOOLARGE = 413;
	public static final int RESTRESP_URLTOOLARGE = 414;
	public static final int RESTRESP_UNSUPPORTED = 415;
	public static final int RESTRESP_RANGENOT = 416;
	public static final int RESTRESP_EXPECTATION = 417;

	/**
	 * The 5xx block stops at 505; higher server codes have no constant here.
	 */
	public static final int RESTRESP_INTERNAL = 500;
	public static final int RESTRESP_NOTIMPLEMENTED = 501;
	public static final int RESTRESP_BADGATEWAY = 502;
	public static final int RESTRESP_UNAVAILABLE = 503;
	public static final int RESTRESP_GATEWAYTIMEOUT = 504;
	public static final int RESTRESP_NOTVERSION = 505;

	// 内部定义
	public static final int RESTRESP_WAIT = 800;
	/**
	 * The internal codes, from RESTRESP_WAIT at 800 up to 826 in steps of one, sit above the
	 * 100–599 HTTP range, so one int field can hold either kind without a clash.
	 */
	public static final int RESTRESP_WAITLOAD = 801;
	public static final int RESTRESP_WAITPROCESS = 802;
	public static final int RESTRESP_FAIL = 803;
	public static final int RESTRESP_PASSWORD = 804;
	public static final int RESTRESP_NOUSER = 805;
	public static final int RESTRESP_NOEMAIL = 806;
	public static final int RESTRESP_NOPHONE = 807;
	public static final int RESTRESP_BUSY = 808;
	public static final int RESTRESP_NOCACHE = 809;
	public static final int RESTRESP_NOQUEUE = 810;
	public static final int RESTRESP_NOSHIRO = 811;
	public static final int RESTRESP_NOSESSION = 812;
	public static final int RESTRESP_NOPUSH = 813;
	public static final int RESTRESP_PUSHFAIL = 814;
	public static final int RESTRESP_REPUSH = 815;
	public static final int RESTRESP_PUSHNOSEND = 816;
	public static final int RESTRESP_NORECVER = 817;
	public static final int RESTRESP_EXISTUSER = 818;
	public static final int RESTRESP_EXISTPHONE = 819;
	public static final int RESTRESP_EXISTEMAIL = 820;
	public static final int RESTRESP_QUEUEERROR = 821;
	public static final int RESTRESP_DBQUERYERROR = 822;
	public static final int RESTRESP_DBADDERROR = 823;
	public static final int RESTRESP_LINKOERROR = 824;
	public static final int RESTRESP_ADDQUEUEERROR = 825;
	public static final int RESTRESP_PARAMETERERROR = 826;

}
