/*
 * Declares the accessor contract for one stored revision of a form: name, description, raw byte
 * content plus extended content, a version number, timestamps, the owning form id and an Integer
 * active status.
 */
package com.melnelor.form;

import java.util.Date;

public interface FormRevision {

    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    String getDesc();

    void setDesc(String desc);

    byte[] getContent();

    void setContent(byte[] content);

    byte[] getContentExtend();

    void setContentExtend(byte[] contentExtend);

    Integer getVersion();

    void setVersion(Integer version);

    Date getCreateTime();

    void setCreateTime(Date createTime);

    Date getModifyTime();

    void setModifyTime(Date modifyTime);

    String getFormId();

    void setFormId(String formId);

    Integer getActiveStatus();

    void setActiveStatus(Integer activeStatus);
}
