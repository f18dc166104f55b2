/*
 * Declares the accessor contract for one privilege entry that ties a form revision and business
 * form to a role, a state and a resource, and records the permitted operation, an Integer override
 * value and the tab pages.
 */
package com.melnelor.form;

public interface FormPrivilege {

    String getId();

    void setId(String id);

    /**
     * 表单版本id
     */
    String getRevisionId();

    void setRevisionId(String revisionId);

    /**
     * 业务表单id
     */
    String getBusinessFormId();

    void setBusinessFormId(String businessFormId);

    /**
     * 角色id
     */
    String getRoleId();

    void setRoleId(String roleId);

    String getStateId();

    void setStateId(String stateId);


    String getResourceId();

    void setResourceId(String resourceId);

    /**
     * 操作权限
     */
    String getOperate();

    void setOperate(String operate);


    Integer getOverride();

    void setOverride(Integer override);

    /**
     * 页签标识
     */
    String getTabPages();

    void setTabPages(String tabPages);

}
