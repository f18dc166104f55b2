/*
 * Declares the accessor contract for a form record: its id, name, nick, type, style and
 * description, its creation and modification times, the data model it is tied to by id and name,
 * the id of its active revision, a sort number and group path, two Integer flags and a filter
 * script.
 */
package com.melnelor.form;

import java.util.Date;

public interface Form {
    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    String getNick();

    void setNick(String nick);

    String getType();

    void setType(String type);

    String getStyle();

    void setStyle(String style);

    String getDesc();

    void setDesc(String desc);

    Date getCreateTime();

    void setCreateTime(Date createTime);

    Date getModifyTime();

    void setModifyTime(Date modifyTime);

    String getDataModelId();

    void setDataModelId(String modelId);

    String getDataModelName();

    void setDataModelName(String modelName);

    String getActiveRevisionId();

    void setActiveRevisionId(String formRevisionId);

    Integer getSortNo();

    void setSortNo(Integer sortNo);

    String getGroupPath();

    void setGroupPath(String groupPath);

    public Integer getShowOpinion();

    public void setShowOpinion(Integer showOpinion);

    public Integer getDefaultCreate();

    public void setDefaultCreate(Integer defaultCreate);

    String getFilterScript();

    void setFilterScript(String filterScript);
}
