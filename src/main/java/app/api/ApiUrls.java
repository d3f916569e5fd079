/*
 * Holds the endpoint URLs for earthquake alarms, earthquake reports, tsunamis and global lists,
 * each built by joining HOST with a path and query. All fields are static finals computed once
 * when the class is initialized, so api.host must be set before ApiUrls is first used; a later
 * change has no effect.
 */
package app.api;

public class ApiUrls {
    // Scheme and host of every URL below; system property api.host (e.g. http://127.0.0.1:8080) overrides it.
    public static final String HOST = System.getProperty("api.host", "https://APP-2.cwa.gov.tw");
    /**
     * The tmp-prefixed query values are literal tokens inside these strings, and nothing here
     * replaces them, so a caller must substitute them before sending a request.
     */
    public static final String EARTHQUAKE_ALARM_LIST_URL = HOST + "/api/v1/earthquake/alarm/list?type=tmpType";
    public static final String EARTHQUAKE_ALARM_DETAIL_URL = HOST + "/api/v1/earthquake/alarm/detail?type=tmpType&identifier=tmpIdentifier";
    public static final String TSUNAMI_LIST_URL = HOST + "/api/v1/tsunami/list?type=tmpType";
    public static final String TSUNAMI_DETAIL_URL = HOST + "/api/v1/tsunami/detail?type=tmpType&identifier=tmpIdentifier";
    public static final String EARTHQUAKE_REPORT_RANGE_URL = HOST + "/api/v1/earthquake/report/list?type=tmpType&endtime=tmpEndtime&starttime=tmpStarttime&magnitudeValue=tmpMagnitudeValue";
    /**
     * The latest count is fixed in the string: 15 here, and 5 for the two global lists.
     */
    public static final String EARTHQUAKE_REPORT_LATEST_URL = HOST + "/api/v1/earthquake/report/list?type=tmpType&latest=15";
    public static final String EARTHQUAKE_REPORT_DETAIL_URL = HOST + "/api/v1/earthquake/report/detail?type=tmpType&identifier=tmpIdentifier";

    public static final String GLOBAL_EARTHQUAKE_LIST_URL = HOST + "/api/v1/global/earthquake/list?type=tmpType&latest=5";
    public static final String GLOBAL_TSUNAMI_LIST_URL = HOST + "/api/v1/global/tsunami/list?type=tmpType&latest=5";

    /**
     * These base forms end after the type parameter, so any further parameter has to be appended
     * with a leading &.
     */
    public static final String EARTHQUAKE_ALARM_DETAIL_BASE_URL = HOST + "/api/v1/earthquake/alarm/detail?type=tmpType";
    public static final String EARTHQUAKE_REPORT_DETAIL_BASE_URL = HOST + "/api/v1/earthquake/report/detail?type=tmpType";
    public static final String TSUNAMI_DETAIL_BASE_URL = HOST + "/api/v1/tsunami/detail?type=tmpType";
}
