/*
 * Drives the form endpoints through MockMvc against the shared context, reading each response back
 * with fastjson. Small helpers wrap the revision list, the revision lookup and the XML export so
 * the tests read as save, act, then check. Each test makes its own forms with distinct names,
 * since rows from other tests stay in the database. A few checks go around HTTP: they call
 * FormService directly and read the H2 schema through JdbcTemplate.
 */
package com.melnelor.form.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.form.BaseTest;
import com.melnelor.form.services.FormService;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class FormControllerTest extends BaseTest {

    @Autowired
    private FormService formService;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Lists every revision stored under one form id.
     */
    private JSONArray revisions(String formId) throws Exception {
        return JSON.parseArray(call(get("/form/listFormRevisionByFormId").param("formId", formId)));
    }

    private JSONObject revision(String id) throws Exception {
        return JSON.parseObject(call(get("/form/getFormRevisionById").param("formRevisionId", id)));
    }

    /**
     * A single formIds value gives the XML for that one form.
     */
    private String formsXML(String formId) throws Exception {
        return call(get("/form/getFormsXML").param("formIds", formId));
    }

    @Test
    void saveFormNumbersItAndCreatesItsFirstRevision() throws Exception {
        // Two saves in a row pin the numbering: each new form's sortNo is one more than the form
        // saved before it.
        JSONObject first = saveForm("sort-a", "t", null);
        JSONObject second = saveForm("sort-b", "t", null);
        assertEquals(first.getIntValue("sortNo") + 1, second.getIntValue("sortNo"));
        // Saving a form also creates revision 1 and makes it the active revision.
        JSONArray revisions = revisions(second.getString("id"));
        assertEquals(1, revisions.size());
        assertEquals(1, revisions.getJSONObject(0).getIntValue("version"));
        assertEquals(revisions.getJSONObject(0).getString("id"), second.getString("activeRevisionId"));

        // Posting back the returned object, id included, updates the stored form instead of
        // inserting a new one.
        second.put("name", "sort-c");
        JSONObject updated = JSON.parseObject(postJson("/form/saveForm", second));
        assertEquals(second.getString("id"), updated.getString("id"));
        assertEquals("sort-c", JSON.parseObject(call(get("/form/getFormById").param("formId", second.getString("id")))).getString("name"));
    }

    @Test
    void searchFormFiltersByNameTypeAndGroupAndPages() throws Exception {
        // Four forms share type "search" and group "hr/search", and only three of them have
        // "leave" in the name.
        for (String name : new String[]{"leave-1", "leave-2", "leave-3", "trip-1"}) {
            saveForm(name, "search", "hr/search");
        }
        // Differs from the matching forms only in type, so the type filter must leave it out.
        saveForm("leave-4", "other", "hr/search");
        Map<String, Object> params = Map.of("name", "leave", "type", "search", "groupPath", "hr/search");
        // Three forms match. With size 2, page 1 holds leave-1 and leave-2, and page 2 holds only
        // leave-3, so results come back in save order.
        JSONObject page1 = JSON.parseObject(postJson("/form/searchForm", Map.of("page", 1, "size", 2, "params", params)));
        assertEquals(3, page1.getIntValue("total"));
        assertEquals(Arrays.asList("leave-1", "leave-2"), page1.getJSONArray("rows").stream().map(r -> ((JSONObject) r).getString("name")).toList());
        JSONObject page2 = JSON.parseObject(postJson("/form/searchForm", Map.of("page", 2, "size", 2, "params", params)));
        assertEquals("leave-3", page2.getJSONArray("rows").getJSONObject(0).getString("name"));
    }

    @Test
    void getGroupPathsIsDistinctWithoutEmptyOnes() throws Exception {
        // The same group is saved twice, and an empty string and a null group are saved too.
        saveForm("g-1", "g", "group-x");
        saveForm("g-2", "g", "group-x");
        saveForm("g-3", "g", "");
        saveForm("g-4", "g", null);
        JSONArray paths = JSON.parseArray(call(get("/form/getGroupPaths")));
        // Other tests' groups may also be listed, so only the count of group-x is checked: it must
        // appear exactly once.
        assertEquals(1, paths.stream().filter("group-x"::equals).count());
        assertFalse(paths.contains("") || paths.contains(null));
    }

    @Test
    void listFormByIdsAndRemoveFormByIds() throws Exception {
        String a = saveForm("rm-a", "rm", null).getString("id");
        String b = saveForm("rm-b", "rm", null).getString("id");
        // A second value passed to param sends formIds twice, and both ids are looked up.
        assertEquals(2, JSON.parseArray(call(get("/form/listFormByIds").param("formIds", a, b))).size());

        // Removing the forms also removes their revisions, as the next two checks show.
        call(post("/form/removeFormByIds").param("formIds", a, b));
        assertEquals(0, JSON.parseArray(call(get("/form/listFormByIds").param("formIds", a, b))).size());
        assertEquals(0, JSON.parseArray(call(get("/form/listFormRevisionByFormIds").param("formIds", a, b))).size());
        // The spy must have been told to remove the business forms for the same two ids, in the
        // same order.
        verify(businessRemoteService).removeBusinessFormByFormIds(a, b);
    }

    @Test
    void saveFormRevisionKeepsItsDescAndNumbersItsVersion() throws Exception {
        String formId = saveForm("rev", "rev", null).getString("id");
        // The form already holds revision 1 from saveForm, so this one is numbered 2.
        JSONObject saved = saveRevision(formId, "second", CONTENT);
        assertEquals(2, saved.getIntValue("version"));
        assertEquals("second", saved.getString("desc"));
        assertEquals(CONTENT, revision(saved.getString("id")).getString("content"));

        // Removing the added revision leaves only the first one.
        call(post("/form/removeFormRevisionByIds").param("formRevisionIds", saved.getString("id")));
        assertEquals(1, revisions(formId).size());
    }

    @Test
    void activateAndCloneFormRevision() throws Exception {
        String formId = saveForm("act", "act", null).getString("id");
        // A null desc is accepted.
        String revisionId = saveRevision(formId, null, CONTENT).getString("id");
        // Activation is a GET and returns the updated form.
        JSONObject form = JSON.parseObject(call(get("/form/activateFormRevisionById").param("formRevisionId", revisionId)));
        assertEquals(revisionId, form.getString("activeRevisionId"));

        // Cloning version 2 adds version 3 under the same form, with the same content.
        JSONObject clone = JSON.parseObject(call(post("/form/cloneFormRevisionById").param("formRevisionId", revisionId)));
        assertEquals(3, clone.getIntValue("version"));
        assertEquals(formId, clone.getString("formId"));
        assertEquals(CONTENT, revision(clone.getString("id")).getString("content"));

        // An unknown id makes perform throw instead of returning an error status. The wrapped
        // cause's message names the missing id.
        Exception e = assertThrows(Exception.class, () -> mvc.perform(get("/form/activateFormRevisionById").param("formRevisionId", "no-such-revision")));
        assertTrue(e.getCause().getMessage().contains("no-such-revision"));
    }

    @Test
    void cloneFormByIdGivesTheCloneCopiesOfTheRevisions() throws Exception {
        // The source ends up with two revisions: the one saveForm creates and the one saved next.
        String formId = saveForm("clone", "clone", null).getString("id");
        saveRevision(formId, null, CONTENT);
        JSONObject clone = JSON.parseObject(call(post("/form/cloneFormById").param("formId", formId)));
        assertNotEquals(formId, clone.getString("id"));
        assertEquals("clone", clone.getString("name"));
        // Cloning leaves the source's revisions as they were.
        assertEquals(2, revisions(formId).size());
        JSONArray copies = revisions(clone.getString("id"));
        // The clone gets three revisions, and exactly one of them carries CONTENT.
        assertEquals(3, copies.size());
        int withContent = 0;
        for (int i = 0; i < copies.size(); i++) {
            withContent += CONTENT.equals(revision(copies.getJSONObject(i).getString("id")).getString("content")) ? 1 : 0;
        }
        assertEquals(1, withContent);
    }

    @Test
    void exportedFormImportsBackIntoAnEmptyAndAStoredDatabase() throws Exception {
        JSONObject form = saveForm("export", "export", null);
        String formId = form.getString("id");
        String revisionId = saveRevision(formId, null, CONTENT).getString("id");
        // Making the saved revision active lets the import be checked to restore the active
        // revision too.
        call(get("/form/activateFormRevisionById").param("formRevisionId", revisionId));

        MockHttpServletResponse response = mvc.perform(get("/form/exportForm").param("formIds", formId)).andReturn().getResponse();
        // The download is named after the form and ends in .bml.
        assertEquals("attachment;filename=export.bml", response.getHeader("Content-Disposition"));
        byte[] archive = response.getContentAsByteArray();
        // The archive is a zip; only the name of its first entry is checked.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("表单.xml", entry.getName());
        }

        // The form is deleted before importing, so the import must recreate it.
        call(post("/form/removeFormByIds").param("formIds", formId));
        MockMultipartFile file = new MockMultipartFile("files", "export.bml", null, archive);
        // The import recreates the form under its exported id rather than a new one.
        assertEquals(formId, JSON.parseArray(call(multipart("/form/importForm").file(file))).getJSONObject(0).getString("id"));
        assertEquals(revisionId, JSON.parseObject(call(get("/form/getFormById").param("formId", formId))).getString("activeRevisionId"));
        assertEquals(2, revisions(formId).size());
        assertEquals(CONTENT, revision(revisionId).getString("content"));

        // Renaming and then importing again checks that importing over a stored form overwrites
        // it: the name goes back to "export".
        form.put("name", "renamed");
        postJson("/form/saveForm", form);
        call(multipart("/form/importForm").file(file));
        assertEquals("export", JSON.parseObject(call(get("/form/getFormById").param("formId", formId))).getString("name"));
    }

    @Test
    void formsXMLSavesBackAndRefusesAForeignActiveRevision() throws Exception {
        String formId = saveForm("xml", "xml", null).getString("id");
        String revisionId = saveRevision(formId, null, CONTENT).getString("id");
        String xml = formsXML(formId);
        // The export wraps forms, revisions and an empty privileges element, because no privileges
        // were saved for this form.
        assertTrue(xml.contains("<forms><form>") && xml.contains("<form-revisions><form-revision>") && xml.contains("<form-privileges/>"));

        // The XML is sent back as plain text, and the changed name is saved to the existing form.
        call(post("/form/saveBatchFromS").contentType(MediaType.TEXT_PLAIN).content(xml.replace("<name>xml</name>", "<name>xml-2</name>")));
        assertEquals("xml-2", JSON.parseObject(call(get("/form/getFormById").param("formId", formId))).getString("name"));

        String otherId = saveForm("xml-other", "xml", null).getString("id");
        // Points the other form's activeRevisionId at a revision that belongs to the first form.
        String foreign = formsXML(otherId).replace("<activeRevisionId>" + revisionFor(otherId), "<activeRevisionId>" + revisionId);
        Exception e = assertThrows(Exception.class, () -> mvc.perform(post("/form/saveBatchFromS").contentType(MediaType.TEXT_PLAIN).content(foreign)));
        // The save is refused, and the error message names the form whose active revision does not
        // belong to it.
        assertTrue(e.getCause().getMessage().contains("xml-other"));
    }

    /**
     * Reads the form's activeRevisionId; right after saveForm this is the revision created with
     * the form.
     */
    private String revisionFor(String formId) throws Exception {
        return JSON.parseObject(call(get("/form/getFormById").param("formId", formId))).getString("activeRevisionId");
    }

    @Test
    void previewUIViewAndListRequiredUIControl() throws Exception {
        String revisionId = saveRevision(saveForm("ui", "ui", null).getString("id"), null, CONTENT).getString("id");
        // The preview comes wrapped in a "data" field.
        JSONObject view = JSON.parseObject(call(get("/form/previewUIView").param("formRevisionId", revisionId))).getJSONObject("data");
        // Follows list[1], the grid k2, then columns[0], then list[1] to reach k4, so the nested
        // layout is returned as stored.
        assertEquals("k4", view.getJSONArray("list").getJSONObject(1).getJSONArray("columns").getJSONObject(0).getJSONArray("list").getJSONObject(1).getString("key"));
        JSONArray required = JSON.parseObject(call(get("/form/listRequiredUIControl").param("formRevisionId", revisionId))).getJSONArray("data");
        // Required controls are flattened in document order: k1 at the top and k3 inside the grid.
        // k4 has no rules and the grid has none, so neither is listed.
        assertEquals(Arrays.asList("k1", "k3"), required.stream().map(c -> ((JSONObject) c).getString("key")).toList());
    }

    @Test
    void formLockHoldsUntilUnlocked() throws Exception {
        // Random ids keep these locks clear of locks left by other tests or runs in the shared
        // store.
        String r1 = UUID.randomUUID().toString(), r2 = UUID.randomUUID().toString();
        assertEquals("true", call(get("/form/formLock").param("formRevisionId", r1)));
        // A second lock on the same id returns "false" while the first lock is held; a different
        // id locks on its own.
        assertEquals("false", call(get("/form/formLock").param("formRevisionId", r1)));
        assertEquals("true", call(get("/form/formLock").param("formRevisionId", r2)));
        assertEquals("success", call(get("/form/formUnLock").param("formRevisionId", r1)));
        // After unlocking, the same id can be locked again.
        assertEquals("true", call(get("/form/formLock").param("formRevisionId", r1)));
        // Releases both locks so no keys are left behind.
        call(get("/form/formUnLock").param("formRevisionId", r1));
        call(get("/form/formUnLock").param("formRevisionId", r2));
    }

    @Test
    void remoteListFormByNamesAndRemoveFormByIds() throws Exception {
        String id = saveForm("remote-name", "remote", null).getString("id");
        // The unknown name is skipped without an error, so only one form comes back.
        assertEquals(1, JSON.parseArray(postJson("/form/remote/listFormByNames", Arrays.asList("remote-name", "unknown-name"))).size());
        // The remote remove takes the ids as a JSON array body, not as request parameters.
        postJson("/form/remote/removeFormByIds", Arrays.asList(id));
        assertEquals(0, JSON.parseArray(postJson("/form/remote/listFormByNames", Arrays.asList("remote-name"))).size());
    }

    @Test
    void remoteFormsXMLCarriesPrivilegesAndSavesBack() throws Exception {
        String formId = saveForm("remote-xml", "remote", null).getString("id");
        String revisionId = revisionFor(formId);
        // Adds a privilege on the form's first revision for business form bf-xml, so it appears in
        // the XML.
        postJson("/form/privilege/save", Arrays.asList(Map.of("businessFormId", "bf-xml", "revisionId", revisionId, "resourceId", "k1", "operate", "readonly")));
        // The body maps "business-form" to the business form ids whose privileges go into the XML.
        String xml = call(post("/form/remote/getFormsXML").param("formIds", formId).contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(Map.of("business-form", Arrays.asList("bf-xml")))));
        assertTrue(xml.contains("<form-privilege><businessFormId>bf-xml</businessFormId>"));

        call(post("/form/remote/saveFormsXML").contentType(MediaType.TEXT_PLAIN).content(xml.replace("<name>remote-xml</name>", "<name>remote-xml-2</name>")));
        // Checked through FormService directly rather than over HTTP.
        assertEquals("remote-xml-2", formService.getFormById(formId).getName());
    }

    @Test
    void getActiveRevisionByFormIdAndGetFormByName() throws Exception {
        String formId = saveForm("active-by-form", "svc", null).getString("id");
        String revisionId = saveRevision(formId, null, CONTENT).getString("id");
        // Before any activation, the active revision is the one created with the form.
        assertEquals(revisionFor(formId), formService.getActiveRevisionByFormId(formId).getId());
        call(get("/form/activateFormRevisionById").param("formRevisionId", revisionId));
        assertEquals(revisionId, formService.getActiveRevisionByFormId(formId).getId());
        // An unknown form id gives null, not an exception.
        assertNull(formService.getActiveRevisionByFormId("no-such-form"));
        assertEquals(formId, formService.getFormByName("active-by-form").getId());
    }

    @Test
    void dataBindingGroupNameHasTheIndexedColumn() {
        // H2 keeps unquoted names in upper case, so the schema is looked up with upper-case table
        // and column names.
        assertEquals(200, jdbc.queryForObject("select CHARACTER_MAXIMUM_LENGTH from INFORMATION_SCHEMA.COLUMNS where TABLE_NAME = ? and COLUMN_NAME = ?",
                Integer.class, "DC_FORMDATABINDING", "GROUPNAME"));
    }
}
