/*
 * A callback for picking an item of type T from a search result list, plus string keys that name
 * which list a search belongs to.
 */
package com.symerio.app.main.utils;

public interface SearchInterface<T> {
    /**
     * Each key's value is its constant name in lower case, so the keys stay distinct as long as
     * the names do. Being compile-time constants, they are inlined into every class that uses
     * them.
     */
    public static final String CUSTOMER_SEARCH = "customer_search";//客户管理列表搜索
    public static final String LIPEI_MSG_SEARCH = "lipei_msg_search";//理赔列表搜索
    public static final String CONTRACT_VISIT_SEARCH = "contract_visit_search";//保单回访信息介绍搜索
    public static final String VISIT_MSG_SEARCH = "visit_msg_search";//回访列表搜索
    public static final String CHENGBAO_MSG_SEARCH = "chengbao_msg_search";//承包信息列表搜索
    public static final String HYPER_MSG_SEARCH = "hyper_msg_search";//超龄信息列表搜索
    public static final String CONTRACT_MESSAGE_SEARCH = "contract_message_search";//保单信息列表搜索
    public static final String BUISSNESS_SEARCH = "buissness_search";//到期信息列表搜索
    public static final String PRODUCT_DOC_SEARCH = "product_doc_search";//产品资料列表搜索
    public static final String OPERATING_DOC_SEARCH = "operating_doc_search";//运营资料列表搜索
    public static final String BIRTH_MESSAGE_SEARCH = "birth_message_search";//客户信息生日列表搜索
    public static final String INVESTMENT_REPORT_SEARCH = "investment_report_search";//资讯投资报告列表搜索
    public static final String RENEWAL_MESSAGE_SEARCH = "renewal_message_search";//客户信息续期缴费列表搜索
    public static final String COMPLIANCE_CLASS_ROOM = "compliance_class_room";//合规课堂搜索
    public static final String YK_MSG_SEARCH = "yk_msg_search";//云课列表搜索
    public static final String KNOWLEDGE_LIBRARY_SEARCH = "knowledge_library_search";//知识库列表搜索
    public static final String SCHEME_SHOW_SEARCH = "scheme_show_search";//方案展业搜索
    public static final String SCHEME_ATTENTION_SEARCH = "scheme_attention_search";//方案展业关注列表

    /**
     * Called with the item the user picked; each implementer fixes T.
     */
    void onItemClick(T t);
}
