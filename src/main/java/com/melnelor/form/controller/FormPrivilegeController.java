/*
 * Exposes privilege records for business forms under /form/privilege and also implements
 * FormPrivilegeRemoteService, passing every call to FormPrivilegeService with its arguments
 * unchanged. HTTP clients list the privileges for one business form, revision and resource, save a
 * batch, or delete one entry by id. Remote callers can list privileges across several forms and
 * revisions, fetch all privileges as a String using a simple switch and a role filter, or delete
 * by a list of ids.
 */
package com.melnelor.form.controller;

import com.melnelor.api.form.dto.FormPrivilegeDTO;
import com.melnelor.api.form.remote.FormPrivilegeRemoteService;
import com.melnelor.common.util.data.Result;
import com.melnelor.form.services.FormPrivilegeService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 业务表单权限
 */
@Tag(name = "组件-表单权限")
@RestController
@RequestMapping("/form/privilege")
public class FormPrivilegeController implements FormPrivilegeRemoteService {

    @Autowired
    private FormPrivilegeService formPrivilegeService;


    /**
     * All three query parameters are required, so Spring rejects a request missing any of them
     * before the service is called.
     */
    @Operation(summary = "获取：业务表单权限", description = "获取：业务表单权限")
    @GetMapping("/list")
    public List<FormPrivilegeDTO> listFormPrivilege(
            @Parameter(name = "businessFormId", description = "业务表单Id", required = true)
            @RequestParam("businessFormId") String businessFormId,
            @Parameter(name = "formRevisionId", description = "表单版本id", required = true)
            @RequestParam("formRevisionId") String formRevisionId,
            @Parameter(name = "resourceId", description = "表单来源", required = true)
            @RequestParam("resourceId") String resourceId) {
        return formPrivilegeService.listFormPrivilege(businessFormId, formRevisionId, resourceId);
    }

    /**
     * Returns the service's String form of the privileges as it is; simpleSwitch and roleIds are
     * passed through unchanged.
     */
    @Override
    public String listAllFormPrivilege(String businessFormId, String formRevisionId, Boolean simpleSwitch, List<String> roleIds) {

        return formPrivilegeService.listAllFormPrivilege(businessFormId, formRevisionId, simpleSwitch, roleIds);
    }

    @Operation(summary = "保存：业务表单权限", description = "保存：业务表单权限")
    @PostMapping("/save")
    public List<FormPrivilegeDTO> saveFormPrivilege(@RequestBody List<FormPrivilegeDTO> datas) {
        return formPrivilegeService.saveFormPrivilege(datas);
    }

    /**
     * Deletion is mapped to GET, with the id as a query parameter.
     */
    @Operation(summary = "删除：业务表单权限", description = "删除：业务表单权限")
    @GetMapping("/delete")
    public Result deleteFormPrivilege(@Parameter(name = "id", description = "id", required = true) @RequestParam("id") String id) {
        formPrivilegeService.deleteFormPrivilege(id);
        return Result.success();
    }

    @Override
    public List<FormPrivilegeDTO> listFormPrivileges(List<String> businessFormIds, List<String> formRevIds) {
        return formPrivilegeService.listFormPrivileges(businessFormIds, formRevIds);
    }

    @Override
    public String deleteFormPrivilegeByIds(List<String> ids) {
        // The empty string is the acknowledgement returned after the service returns.
        formPrivilegeService.deleteFormPrivilegeByIds(ids);
        return "";
    }

    public List<FormPrivilegeDTO> listFormPrivilegeByRoleId(String businessFormId, String revisionId, List<String> roleIds) {
        return formPrivilegeService.listFormPrivilegeByRoleId(businessFormId, revisionId, roleIds);
    }
}
