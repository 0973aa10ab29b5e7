/*
 * Collects the shared string and int constants: server endpoint paths, key names for request
 * parameters and response or stored fields, and a few small int codes. The endpoint paths are
 * relative; each begins with a slash except URL_FIND_INDICATOR_DAY, while BASE_URL ends with one.
 * Several constants share a value, so renaming the string behind one also changes what the other
 * sends or reads. All values are compile-time literals except the two emoticon codes, which are
 * not final.
 */
package com.alnonix.zfyl.utils;

/*
常量值
 */
public class Constant {
    /**
     * Root address ending in a slash; the endpoint constants below hold only the path part.
     */
    public static final String BASE_URL = "http://203.0.113.1:8080/xjpp_war/";   // 基础地址
    /**
     * A bare host with no scheme, port or path, unlike BASE_URL.
     */
    public static final String HOST = "203.0.113.2";
    /**
     * ALL_LOGIN and URL_LOGIN_DOCTOR hold the same path, so either one reaches the doctor login
     * endpoint; patients log in through URL_LOGIN instead.
     */
    public static final String ALL_LOGIN = "/andrioLoginController/doctorLogin.do";   // 所有用户共用地址
    public static final String URL_LOGIN_DOCTOR = "/andrioLoginController/doctorLogin.do";  // 医生登录
    public static final String URL_LOGIN = "/andrioLoginController/patientLogin.do";   // 登录
    public static final String URL_GET_PATIENT_INFO = "/andrioRegisterController/findPatientDetail.do";   // 获取个人信息
    public static final String URL_GET_DOCTOR_INFO = "/andrioRegisterController/findDoctorDetail.do";   // 获取医生个人信息
    public static final String URL_CHANGE_DOCTOR_INFO = "/andrioRegisterController/changeDoctorDetail.do";  // 修改医生信息
    /**
     * The only endpoint path here without a leading slash, so it joins to other strings
     * differently from its neighbours.
     */
    public static final String URL_FIND_INDICATOR_DAY = "indicatorController/findIndicatorDay.do";     // 获取7天每天温度和脉搏
    public static final String URL_FIND_INDICATOR_WEEK = "/indicatorController/findIndicatorWeek.do";   // 获取每天血压、步数、睡眠
    public static final String URL_FIND_INDICATOR_MONTH = "/indicatorController/findIndicatorMonth.do";   // 获取血压、步数、睡眠每周平均数
    public static final String URL_DOCTOR_GROUD_DEPARTMENT = "/andrioRegisterController/doctorGroudDepartment.do";   // 获取科室人员列表
    public static final String URL_CREATE_TOPIC = "/postController/createTopic.do";                // 创建话题，文字
    public static final String URL_CREATE_TOPIC_WITH_PIC = "/postController/createImgTopic.do";    //发帖子
    public static final String URL_PUBLIC_GUIDE = "/postController/publicGuide.do";                // 随访指导文字
    public static final String URL_PUBLIC_IMG_GUIDE = "/postController/publicImgGuide.do";    // 随访指导图文
    public static final String URL_GET_REPLY_TOPIC = "/postController/replyTopic.do";     // 回复帖子
    public static final String URL_GET_REPLY_BY_TID = "/postController/findReply.do";               // 获取回复
    public static final String URL_GET_ALL_TOPIC = "/postController/findAllTopic.do";   // 获取所有话题
    public static final String URL_GET_MY_TOPIC = "/postController/findTopic.do";      // 我的话题
    public static final String URL_CHANGE_PATIENT_INFO_NO_IMG = "/andrioRegisterController/changePatientDetailNoImg.do";   // 修改信息（无头像）
    public static final String URL_DELETE_GUIDE = "/postController/deleteGuide.do";           // 删除指导
    public static final String URL_FIND_ALL_GUIDE = "/postController/findAllGuide.do";         //获取所有医生的指导
    public static final String URL_FIND_MY_GUIDE = "/postController/findGuideByUsername.do";         // 获取我的随访指导
    public static final String URL_CHANGE_PATIENT_INFO = "/andrioRegisterController/changePatientDetail.do";           // 修改信息
    /**
     * Same controller as URL_CHANGE_DOCTOR_INFO but its NoImg path, matching the pair
     * URL_CHANGE_PATIENT_INFO and URL_CHANGE_PATIENT_INFO_NO_IMG for patients.
     */
    public static final String URL_CHANGE_DOCTOR_INFO_NO_IMG = "/andrioRegisterController/changeDoctorDetailNoImg.do";
    public static final String URL_GET_LAST_AND_ROAD = "/indicatorController/getLastAndRoad.do";    // 获取昨日脉搏血压和7日内轨迹
    public static final String URL_BIND_PRODUCT = "/andrioRegisterController/bindProduct.do";    // 绑定sim卡和医疗卡
    public static final String URL_GET_DEPARTMENT_INFO = "/andrioRegisterController/getDepartmentInfo.do";   //获取患者所属科室及医生信息
    /**
     * This and URL_BIND_PRODUCT are on the same controller, one binding the cards and this one
     * undoing it.
     */
    public static final String URL_UNBIND_PRODUCT = "/andrioRegisterController/noBind.do";   //解绑

    /**
     * From here on the values are key names, not endpoint paths; changing one changes the field
     * name used wherever the constant is read.
     */
    public static final String ID_CARD = "idcard"; // 身份证号
    public static final String TREATMENT_CADE = "treatmentcard";      // 诊疗卡
    public static final String SIM_CARD = "simcard";           // 模块号
    public static final String PRODUCT_ID = "productNo";           // 产品卡
    public static final String SECRET_KEY = "secretKey";          // 密钥
    public static final String SECRET_KEY_VALUE = "YOUR_SECRET_KEY";          // 密钥
    public static final String IMGURL = "userImgUrl";
    public static final String USER_NAME = "username";
    public static final String REAL_NAME = "realname";
    /**
     * The value starts with a capital letter, unlike most keys here, so it must be matched
     * exactly.
     */
    public static final String LOGIN_STATE = "LoginState";
    public static final String ID = "id";
    public static final String AGE = "age";
    public static final String SEX = "sex";
    /**
     * ROLE_USER and ROLE_DOCTOR are the two values defined for the key held in ROLE.
     */
    public static final String ROLE_USER = "user";
    public static final String ROLE_DOCTOR = "doctor";
    public static final String ROLE = "role";
    public static final String PASSWORD = "password";
    public static final String WEIGHT = "weight";
    public static final String HEIGHT = "height";
    public static final String AVATAR = "avatar";   // 头像
    public static final String AVATAR_URL = "avatarUel";
    public static final String TOPIC_ID = "tId";
    public static final String TOPIC = "tTopic";         //  话题标题，外面展现
    /**
     * An alias of TOPIC, so TOPIC_TITLE and TOPIC always hold the same string tTopic.
     */
    public static final String TOPIC_TITLE = TOPIC;         //  话题标题，外面展现
    public static final String TOPIC_CONTENT = "tText";         //   话题内容话题内容
    public static final String TOPIC_DOCTOR = "topic";         //  话题标题，外面展现
    /**
     * TEXT and TOPIC_CONTENT hold the same key tText, while TOPIC_DOCTOR and TEXT_DOCTOR are
     * separate keys topic and text.
     */
    public static final String TEXT = "tText";             //   话题内容话题内容
    public static final String TEXT_DOCTOR = "text";             //   话题内容话题内容
    public static final String TOPIC_TIME = "tCreateTime"; //  话题创建时间
    public static final String TOPIC_COUNT = "count";       // 话题回复数量
    public static final String ADDRESS = "address";
    public static final String FILE = "file";
    /**
     * TOKEN_NO and TOKEN are two distinct keys, tokenNo and anToken.
     */
    public static final String TOKEN_NO = "tokenNo";
    public static final String TOKEN = "anToken";
    public static final String TOPIC_IMGS = "imgUrls";
    public static final String TOPIC_RTID = "rTid";      // 创建回复的id，不是创建帖子的id
    public static final String TOPIC_REPLAY_TIME = "rCreateTime";
    public static final String TOPIC_REPLAY_TEXT = "rText";
    public static final String CREATE_TIME = "createTime";    // 指导发布时间
    public static final String HOSPITAL = "hospital";
    public static final String DEPARTMENT_CODE = "departmentCode";  // 科室id
    public static final String TYPE = "type";

    /**
     * This block uses snake_case for the vital-sign keys, unlike the camelCase keys above.
     */
    public static final String GUARDIAN_PHONE = "guardianPhone";  // 监护人电话
    public static final String GUARDIAN = "guardian";  // 监护人
    public static final String BLOOD_PRESSURE = "blood_pressure";  // 血压
    public static final String HEART_RATE = "heart_rate";  // 心率
    public static final String TEMPERATURE = "temperature";    // 体温
    public static final String SLEEP = "sleep" ; //睡眠
    public static final String TRACE = "trace"; // 步数
    public static final String BIRTHDAY = "birthday"; // 出生日期

    /**
     * Not final, so these codes can be reassigned at run time; their values 1 and 2 match the
     * emojiParseType values described in EmojiDisplayListener.
     */
    public static int EMOTICON_CLICK_TEXT = 1;   // 点击文字表情
    public static int EMOTICON_CLICK_BIGIMAGE = 2;  // 点击大图表情

    /**
     * Codes 0 to 3 stand for day, week, month and year, in that order.
     */
    public  static final int POSITION_DAY=0;
    public  static final int POSITION_WEEKS=1;
    public  static final int POSITION_MONTH=2;
    public  static final int POSITION_YEAR=3;  //位置
}
