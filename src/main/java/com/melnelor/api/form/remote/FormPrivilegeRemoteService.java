/*
 * Declares the privilege endpoints that other services call, with the Spring MVC mapping
 * annotations on the interface itself.
 */
package com.melnelor.api.form.remote;

import com.melnelor.api.form.dto.FormPrivilegeDTO;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 表单权限远程接口. The paths are relative to the implementing controller's prefix
 * (/form/privilege).
 */
public interface FormPrivilegeRemoteService {

    /**
     * roleIds may be left out, and then it arrives as null; the result comes back as a String
     * rather than as typed DTOs.
     */
    @GetMapping("/remote/listAllFormPrivilege")
    String listAllFormPrivilege(@RequestParam("businessFormId") String businessFormId,
                                @RequestParam("formRevisionId") String formRevisionId,
                                @RequestParam("simpleSwitch") Boolean simpleSwitch,
                                @RequestParam(value = "roleIds", required = false) List<String> roleIds);

    /**
     * Although this is a POST, both id lists travel as request parameters, not in the body.
     */
    @PostMapping("/remote/listFormPrivileges")
    List<FormPrivilegeDTO> listFormPrivileges(@RequestParam("businessFormIds") List<String> businessFormIds,
                                              @RequestParam("formRevIds") List<String> formRevIds);

    /**
     * Unlike listFormPrivileges, this takes its ids as a list in the request body.
     */
    @PostMapping("/remote/deleteFormPrivilegeByIds")
    String deleteFormPrivilegeByIds(@RequestBody List<String> ids);
}
