/*
 * Exposes form administration over HTTP under /form and also serves FormRemoteService calls,
 * passing nearly all work to FormService. Forms and their revisions are searched, listed, saved,
 * removed, cloned and activated through it, and forms also move in and out as uploaded or
 * downloaded files and as XML text. Editing locks live in Redis through RedissonUtil, keyed by
 * FormService.Lock_Prefix plus a revision id, so formLock and formUnLock must build the same key.
 * The preview endpoints decode a revision's byte content as UTF-8, convert it with UIHelper to a
 * UIView and return a Result serialized as a JSON string.
 */
package com.melnelor.form.controller;

import com.melnelor.api.form.dto.FormDTO;
import com.melnelor.api.form.dto.FormRevisionDTO;
import com.melnelor.api.form.helper.UIHelper;
import com.melnelor.api.form.helper.UIView;
import com.melnelor.api.form.remote.FormRemoteService;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.db.redis.RedissonUtil;
import com.melnelor.common.util.IoUtil;
import com.melnelor.common.util.LogUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.data.Result;
import com.melnelor.form.FormRevision;
import com.melnelor.form.services.FormService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Tag(name = "组件-表单")
@RestController
@RequestMapping(value = {"/form"})
public class FormController implements FormRemoteService {

    // This is the single collaborator; every endpoint except formLock and formUnLock calls into
    // it.
    @Autowired
    private FormService formService;

    /**
     * 根据查询条件分页查询表单
     */
    @Operation(summary = "获取：分页查询表单列表", description = "获取：分页查询表单列表")
    @PostMapping("/searchForm")
    public QueryResult<FormDTO> searchForm(@RequestBody QueryFilter filter) {
        return formService.searchForm(filter);
    }

    /**
     * 获取表单组列表
     */
    @GetMapping("getGroupPaths")
    @Operation(summary = "获取所有分组")
    public List<String> getGroupPaths() {
        return formService.getGroupPaths();
    }

    /**
     * 保存表单
     */
    @Operation(summary = "保存：保存表单", description = "保存：保存表单")
    @PostMapping("/saveForm")
    public FormDTO saveForm(@RequestBody FormDTO form) {
        return formService.saveForm(form);
    }

    /**
     * 根据id查询表单
     */
    @Operation(summary = "查询：根据表单id查询表单", description = "查询：根据表单id查询")
    @GetMapping("/getFormById")
    public FormDTO getFormById(@Parameter(name = "formId", description = "表单id", required = true) @RequestParam("formId") String formId) {
        return formService.getFormDTOById(formId);
    }

    /**
     * 根据id集合查询表单
     */
    @Operation(summary = "获取：表单列表", description = "获取：表单列表")
    @GetMapping("/listFormByIds")
    public List<FormDTO> listFormByIds(@Parameter(name = "formIds", description = "表单id集合", required = true) @RequestParam("formIds") Collection<String> formIds) {
        // Spring binds a comma-separated or repeated formIds parameter into this collection.
        return formService.listFormDTOByIds(formIds);
    }


    /**
     * 删除表单
     */
    @Operation(summary = "删除：删除表单", description = "删除：删除表单")
    @RequestMapping(value = {"/removeFormByIds"}, method = {RequestMethod.POST})
    public Result removeFormById(@Parameter(description = "表单id数组", required = true) @RequestParam("formIds") String[] formIds) {
        // Success is returned only if the service returns normally; any exception it throws
        // propagates instead of becoming a failure Result.
        formService.removeFormByIds(formIds);
        return Result.success();
    }


    /**
     * 获取表单的所有版本
     *
     * @param formIds 表单id数组
     */
    @Operation(summary = "获取：表单版本列表", description = "获取：表单版本")
    @GetMapping("/listFormRevisionByFormIds")
    public List<FormRevisionDTO> listFormRevisionByFormIds(@Parameter(name = "formIds", description = "表单ids", required = true) @RequestParam("formIds") Collection<String> formIds) {
        // The incoming collection is copied into a String[] to match the array argument of the
        // service call; an empty collection becomes a zero-length array.
        return formService.listFormRevisionDTOByFormIds(formIds.toArray(new String[0]));
    }

    /**
     * 获取表单的所有版本
     *
     * @param formId 表单id
     */
    @Operation(summary = "获取：表单版本列表", description = "获取：表单版本")
    @GetMapping("/listFormRevisionByFormId")
    public List<FormRevisionDTO> listFormRevisionByFormId(@Parameter(name = "formId", description = "表单id", required = true) @RequestParam("formId") String formId) {
        // Same service call as the collection variant, given just one id.
        return formService.listFormRevisionDTOByFormIds(formId);
    }

    /**
     * 保存表单版本
     *
     * @param formRevisionDTO 表单版本
     */
    @Operation(summary = "保存：表单版本", description = "保存：表单版本")
    @PostMapping("/saveFormRevision")
    public FormRevisionDTO saveFormRevision(@RequestBody FormRevisionDTO formRevisionDTO) {
        return formService.saveFormRevision(formRevisionDTO);
    }

    /**
     * 根据id查询表单加锁
     */
    @Operation(summary = "表单：根据id查询表单加锁", description = "表单：根据id查询表单加锁")
    @GetMapping("/formLock")
    public boolean formLock(@Parameter(name = "formRevisionId", description = "表单版本id", required = true) @RequestParam("formRevisionId") String formRevisionId) {
        // The key is the shared prefix plus the revision id, for example prefix + "r1" for
        // revision r1; formUnLock builds it the same way, so the two endpoints act on one lock per
        // revision.
        String key = FormService.Lock_Prefix + formRevisionId;
        // The two numbers are passed to RedissonUtil.tryLock as given, and its boolean result goes
        // straight back to the client.
        return RedissonUtil.tryLock(key, 1, 300);
    }

    /**
     * 根据id查询表单解锁
     */
    @Operation(summary = "表单：根据id查询表单解锁", description = "表单：根据id查询表单解锁")
    @GetMapping("/formUnLock")
    public String formUnLock(@Parameter(name = "formRevisionId", description = "表单版本id", required = true) @RequestParam("formRevisionId") String formRevisionId) {
        String key = FormService.Lock_Prefix + formRevisionId;
        // Unlock failures are only logged by message and then swallowed, so the endpoint answers
        // "success" whether or not a lock was released.
        try {
            RedissonUtil.forceUnlock(key);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        return "success";
    }

    /**
     * 根据id查询表单版本
     */
    @Override
    @Operation(summary = "查询：根据id查询表单版本", description = "查询：根据id查询表单版本")
    @GetMapping("/getFormRevisionById")
    public FormRevisionDTO getFormRevisionById(@Parameter(name = "formRevisionId", description = "表单版本id", required = true) @RequestParam("formRevisionId") String formRevisionId) {
        return formService.getFormRevisionDtoById(formRevisionId);
    }

    /**
     * 删除表单版本
     */
    @Operation(summary = "删除：删除表单版本", description = "删除：删除表单版本")
    @PostMapping("/removeFormRevisionByIds")
    public Result removeFormRevisionByIds(@Parameter(description = "表单版本id", required = true) @RequestParam("formRevisionIds") String[] formRevisionIds) {
        formService.removeFormRevisionByIds(formRevisionIds);
        return Result.success();
    }

    /**
     * 激活表单版本
     *
     * @param formRevisionId 表单版本id
     */
    @Operation(summary = "激活：激活表单版本", description = "激活：激活表单版本")
    @GetMapping("/activateFormRevisionById")
    public FormDTO activateFormRevisionById(@Parameter(name = "formRevisionId", description = "表单版本id", required = true) @RequestParam("formRevisionId") String formRevisionId) {
        return formService.activateFormRevisionById(formRevisionId);
    }

    /**
     * 克隆表单版本
     *
     * @param formRevisionId 表单版本id
     */
    @Operation(summary = "克隆：克隆表单版本", description = "克隆：复制表单版本")
    @PostMapping("/cloneFormRevisionById")
    public FormRevisionDTO cloneFormRevisionById(@Parameter(name = "formRevisionId", description = "表单版本id", required = true) @RequestParam("formRevisionId") String formRevisionId) {
        return formService.cloneFormRevisionById(formRevisionId);
    }

    /**
     * 克隆表单
     *
     * @param formId 表单id
     */
    @Operation(summary = "克隆：克隆表单", description = "克隆：复制表单")
    @PostMapping("/cloneFormById")
    public FormDTO cloneFormById(@Parameter(name = "formId", description = "表单id", required = true) @RequestParam("formId") String formId) {
        return formService.cloneFormById(formId);
    }

    /**
     * 导出表单文件
     *
     * @param response http请求回复
     */
    @Operation(summary = "导出：导出表单", description = "导出：导出表单")
    @GetMapping("/exportForm")
    public void exportForm(@Parameter(name = "formIds", description = "表单ids", required = true) @RequestParam(value = "formIds", required = true) String[] formIds,
                           HttpServletRequest request, HttpServletResponse response) {
        // The service produces a file on disk for the requested ids; the finally block deletes it
        // after streaming, whether or not writing succeeded.
        File file = formService.exportForm(formIds);
        String fileName = file.getName();
        OutputStream os = null;
        try {
            response.setCharacterEncoding("UTF-8");
            // The name is URL-encoded so it fits in the header; URLEncoder turns a space into '+',
            // so "my form" is sent as "my+form", and non-ASCII characters become %XX UTF-8
            // escapes.
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, "UTF-8"));
            os = response.getOutputStream();
            IoUtil.write(file, os);
        } catch (IOException e) {
            // I/O errors are rethrown unchecked, so the request fails even though response headers
            // may already have been set.
            throw new RuntimeException(e);
        } finally {
            // The stream is closed before the file is deleted.
            IoUtil.closeQuietly(os);
            IoUtil.deleteQuietly(file);
        }
    }

    /**
     * 导入表单
     *
     * @param files 上传的表单文件
     */
    @Operation(summary = "导入：导入表单", description = "导入：导入表单")
    @PostMapping("/importForm")
    public List<FormDTO> importForm(@RequestParam(value = "files") MultipartFile[] files) {
        // Collects forms from every uploaded file in upload order; a null or empty files array
        // yields an empty list.
        List<FormDTO> result = new ArrayList<>();
        // One variable is reused across iterations; the finally block closes each file's stream
        // before the next one is opened.
        InputStream inputStream = null;
        if (files != null && files.length > 0) {
            for (MultipartFile f : files) {
                try {
                    inputStream = f.getInputStream();
                    // The client-supplied original file name is passed along with the stream.
                    List<FormDTO> forms = formService.importForm(inputStream, f.getOriginalFilename());
                    result.addAll(forms);
                } catch (Exception e) {
                    // Any failure aborts the whole request, so forms gathered from earlier files
                    // are not returned to the client.
                    throw new RuntimeException(e);
                } finally {
                    IoUtil.closeQuietly(inputStream);
                }
            }
        }
        return result;
    }

    /**
     * 获取XML
     */
    @Operation(summary = "获取：表单XML结构", description = "获取：表单XML结构")
    @GetMapping("/getFormsXML")
    public String getFormsXML(@Parameter(name = "formIds", description = "表单ids", required = true) @RequestParam("formIds") String[] formIds) {
        return formService.getFormsXML(formIds);
    }

    /**
     * 批量保存
     */
    @Operation(summary = "保存：批量保存表单", description = "保存：批量保存表单")
    @PostMapping("/saveBatchFromS")
    public List<FormDTO> saveBatchFroms(@RequestBody String formsXML) {
        // The body is read as raw XML text and handed to the same service method that saveFormsXML
        // uses for remote callers.
        return formService.saveBatchFromS(formsXML);
    }

    /**
     * 预览
     */
    @Operation(summary = "预览：预览表单json对应UI实体", description = "预览表单json对应UI实体")
    @GetMapping("/previewUIView")
    public String previewUIView(@Parameter(name = "formRevisionId", description = "表单版本id", required = true) @RequestParam("formRevisionId") String formRevisionId) {
        // Revision content is stored as bytes; it is decoded as UTF-8 before UIHelper parses it
        // into a UIView.
        FormRevision revision = formService.getFormRevisionById(formRevisionId);
        String content = ParseUtil.blobByte2String(revision.getContent(), "UTF-8");
        UIView uiView = UIHelper.convertToUIView(content);
        // Returns the serialized Result JSON string rather than the object, so Spring writes it
        // out as text.
        return Result.success(uiView).toJson();
    }

    // Decodes the revision exactly as previewUIView does, then returns only the controls that
    // UIHelper reports as required, wrapped in Result JSON.
    @Operation(summary = "预览：获取必填列表", description = "获取必填列表")
    @GetMapping("/listRequiredUIControl")
    public String listRequiredUIControl(@Parameter(name = "formRevisionId", description = "表单版本id", required = true) @RequestParam("formRevisionId") String formRevisionId) {
        FormRevision revision = formService.getFormRevisionById(formRevisionId);
        String content = ParseUtil.blobByte2String(revision.getContent(), "UTF-8");
        UIView uiView = UIHelper.convertToUIView(content);
        return Result.success(UIHelper.listRequiredUIControl(uiView)).toJson();
    }

    // This and the following overrides serve FormRemoteService and carry no mapping annotations in
    // this class.
    @Override
    public List<FormDTO> listFormByNames(List<String> nameList) {

        return formService.listFormByNames(nameList);
    }


    @Override
    public String removeFormByIds(List<String> removeformIds) {

        // List-based removal; the empty string is the acknowledgement returned once the service
        // call completes.
        formService.removeFormByIds(removeformIds);

        return "";
    }

    @Override
    public String getFormsXML(List<String> formIds, Map<String, List<String>> idsMap) {
        // Extends the array variant with idsMap, which is passed through unchanged to the service.
        return formService.getFormsXML(formIds, idsMap);
    }

    @Override
    public List<FormDTO> saveFormsXML(String asXML) {
        // Same path as the saveBatchFromS endpoint.
        return formService.saveBatchFromS(asXML);
    }
}
