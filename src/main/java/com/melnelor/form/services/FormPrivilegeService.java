/*
 * Contract for form privilege records: querying them by business form, revision, resource, roles
 * or id lists, saving a batch, deleting by id, and rendering the privileges of one revision as a
 * string, with a flag for a simplified layout.
 */
package com.melnelor.form.services;

import com.melnelor.api.form.dto.FormPrivilegeDTO;

import java.util.Collection;
import java.util.List;

public interface FormPrivilegeService {
    List<FormPrivilegeDTO> listFormPrivilege(String formId, String formRevisionId,String resourceId);

    List<FormPrivilegeDTO> listFormPrivilege(String formId, String formRevisionId);

    List<FormPrivilegeDTO> listFormPrivileges(List<String> businessFormIds, List<String> formRevisionIds);

    List<FormPrivilegeDTO> saveFormPrivilege( List<FormPrivilegeDTO> datas);

    void deleteFormPrivilege(String id);

    void deleteFormPrivilegeByIds(Collection<String> ids);

    List<FormPrivilegeDTO> listFormPrivilegeByRoleId(String businessFormId, String formRevisionId,Collection<String> roleIds);

    String listAllFormPrivilege(String businessFormId,String revisionId,Boolean simpleSwitch,List<String> roleIds);
}
