/*
 * Binds each form operation to a path and an HTTP method, naming each parameter explicitly so that
 * callers and the implementation match by name.
 */
package com.melnelor.api.form.remote;

import com.melnelor.api.form.dto.FormDTO;
import com.melnelor.api.form.dto.FormRevisionDTO;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 表单远程接口: what other services of the platform call over HTTP. The paths are relative to the
 * implementing controller's prefix (/form).
 */
public interface FormRemoteService {

    /**
     * Its path lacks the /remote segment that the other methods share.
     */
    @GetMapping("/getFormRevisionById")
    FormRevisionDTO getFormRevisionById(@RequestParam("formRevisionId") String formRevisionId);

    @PostMapping("/remote/listFormByNames")
    List<FormDTO> listFormByNames(@RequestBody List<String> nameList);

    @PostMapping("/remote/removeFormByIds")
    String removeFormByIds(@RequestBody List<String> removeformIds);

    /**
     * Takes form ids as request parameters and a map of id lists in the body, and returns the
     * whole export as one String.
     */
    @PostMapping("/remote/getFormsXML")
    String getFormsXML(@RequestParam("formIds") List<String> formIds, @RequestBody Map<String, List<String>> idsMap);

    /**
     * The body is the XML text itself, and the result is a list of FormDTO.
     */
    @PostMapping("/remote/saveFormsXML")
    List<FormDTO> saveFormsXML(@RequestBody String asXML);
}
