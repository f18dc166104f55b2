package com.melnelor.api.business.remote;

/**
 * 业务表单远程接口: the platform's business-form service, another program.
 */
public interface BusinessRemoteService {

    /**
     * 删除表单所对应流程表单
     */
    void removeBusinessFormByFormIds(String... formIds);
}
