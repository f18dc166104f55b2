/*
 * Tests the privilege endpoints through MockMvc: save and list, update by id, delete, the remote
 * batch list and delete, and the permission tree built from a revision's content. One test calls
 * the controller's role filter directly because it returns DTOs rather than JSON. Business form
 * and revision ids are made-up strings except in the tree test, which needs a real revision so its
 * content can be read.
 */
package com.melnelor.form.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.api.form.dto.FormPrivilegeDTO;
import com.melnelor.form.BaseTest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class FormPrivilegeControllerTest extends BaseTest {

    @Autowired
    private FormPrivilegeController formPrivilegeController;

    /**
     * Reads the varargs in threes: resource, operate, role. For example
     * "k1","readonly",null,"k2","editable",null gives two rows with no role. A length that is not
     * a multiple of three throws ArrayIndexOutOfBoundsException.
     */
    private JSONArray save(String businessFormId, String revisionId, String... resourceOperateRoles) throws Exception {
        List<Map<String, String>> rows = new java.util.ArrayList<>();
        for (int i = 0; i < resourceOperateRoles.length; i += 3) {
            Map<String, String> row = new HashMap<>();
            row.put("businessFormId", businessFormId);
            row.put("revisionId", revisionId);
            row.put("resourceId", resourceOperateRoles[i]);
            row.put("operate", resourceOperateRoles[i + 1]);
            row.put("roleId", resourceOperateRoles[i + 2]);
            rows.add(row);
        }
        return JSON.parseArray(postJson("/form/privilege/save", rows));
    }

    private JSONArray list(String businessFormId, String revisionId, String resourceId) throws Exception {
        return JSON.parseArray(call(get("/form/privilege/list").param("businessFormId", businessFormId)
                .param("formRevisionId", revisionId).param("resourceId", resourceId)));
    }

    @Test
    void saveListAndDeletePrivileges() throws Exception {
        // Saved rows come back with their new ids.
        JSONArray saved = save("bf-save", "rev-save", "k1", "readonly", null, "k2", "editable", null);
        assertNotNull(saved.getJSONObject(0).getString("id"));
        // Posting a row again with its id changes that row, so the list still holds one row for
        // k1, now editable.
        JSONObject first = saved.getJSONObject(0).fluentPut("operate", "editable");
        postJson("/form/privilege/save", Arrays.asList(first));
        JSONArray listed = list("bf-save", "rev-save", "k1");
        assertEquals(1, listed.size());
        assertEquals("editable", listed.getJSONObject(0).getString("operate"));

        // Delete is a GET by id and removes only k1, leaving k2.
        call(get("/form/privilege/delete").param("id", first.getString("id")));
        assertEquals(0, list("bf-save", "rev-save", "k1").size());
        assertEquals(1, list("bf-save", "rev-save", "k2").size());
    }

    @Test
    void remoteListFormPrivilegesAndDeleteFormPrivilegeByIds() throws Exception {
        JSONArray saved = save("bf-remote", "rev-remote", "k1", "readonly", null, "k2", "readonly", null);
        save("bf-remote-other", "rev-remote", "k1", "readonly", null);
        // The results must match one of the business form ids and one of the revision ids.
        // rev-none matches nothing, and bf-remote-other is not asked for, so only the two
        // bf-remote rows return.
        JSONArray listed = JSON.parseArray(call(post("/form/privilege/remote/listFormPrivileges")
                .param("businessFormIds", "bf-remote").param("formRevIds", "rev-remote", "rev-none")));
        assertEquals(2, listed.size());

        // Deleting both ids leaves the other business form's row in place.
        postJson("/form/privilege/remote/deleteFormPrivilegeByIds", Arrays.asList(saved.getJSONObject(0).getString("id"), saved.getJSONObject(1).getString("id")));
        assertEquals(0, list("bf-remote", "rev-remote", "k1").size());
        assertEquals(1, list("bf-remote-other", "rev-remote", "k1").size());
    }

    /**
     * roleIds is one comma-separated string.
     */
    private JSONArray tree(String revisionId, boolean simpleSwitch, String roleIds) throws Exception {
        return JSON.parseArray(call(get("/form/privilege/remote/listAllFormPrivilege").param("businessFormId", "bf-tree")
                .param("formRevisionId", revisionId).param("simpleSwitch", String.valueOf(simpleSwitch)).param("roleIds", roleIds)));
    }

    private static List<String> keys(JSONArray nodes) {
        return nodes.stream().map(n -> ((JSONObject) n).getString("key")).collect(Collectors.toList());
    }

    @Test
    void listAllFormPrivilegeBuildsTheTree() throws Exception {
        // Adds an optional input k5 right after k4 inside the grid column.
        String content = CONTENT.replace("\"model\":\"note\"}", "\"model\":\"note\"},{\"type\":\"input\",\"label\":\"Extra\",\"key\":\"k5\",\"model\":\"extra\"}");
        String formId = saveForm("tree", "tree", null).getString("id");
        String revisionId = saveRevision(formId, null, content).getString("id");
        save("bf-tree", revisionId, "k1", "readonly", "r1", "k4", "editable", "r2");

        // The top node k1 carries its privilege and role, and formRequiredTick is true because of
        // its required rule.
        JSONArray full = tree(revisionId, false, "r1,r2");
        JSONObject name = full.getJSONObject(0);
        assertEquals(Arrays.asList("readonly", "r1", true), Arrays.asList(name.get("operate"), name.get("roleId"), name.get("formRequiredTick")));
        JSONArray row = full.getJSONObject(1).getJSONArray("children");
        assertEquals(Arrays.asList("k3", "k4", "k5"), keys(row));
        assertEquals(true, row.getJSONObject(0).get("formRequiredTick"));
        // k3 is required but has no privilege, so it gets the tick and no operate.
        assertNull(row.getJSONObject(0).get("operate"));
        assertEquals(Arrays.asList("editable", "r2"), Arrays.asList(row.getJSONObject(1).get("operate"), row.getJSONObject(1).get("roleId")));

        // With simpleSwitch on, the grid's children shrink to k3 and k4, and k5 drops out.
        assertEquals(Arrays.asList("k3", "k4"), keys(tree(revisionId, true, "r1,r2").getJSONObject(1).getJSONArray("children")));
        // Role r3 matches neither saved privilege, so no node carries an operate.
        JSONArray other = tree(revisionId, false, "r3");
        assertNull(other.getJSONObject(0).get("operate"));
        assertNull(other.getJSONObject(1).getJSONArray("children").getJSONObject(1).get("operate"));

        // A revision saved with null content produces an empty response body instead of a tree.
        String empty = saveRevision(formId, null, null).getString("id");
        assertEquals("", call(get("/form/privilege/remote/listAllFormPrivilege").param("businessFormId", "bf-tree")
                .param("formRevisionId", empty).param("simpleSwitch", "false")));
    }

    @Test
    void listFormPrivilegeByRoleIdKeepsRowsWithoutRoleOrWithOneOfTheRoles() throws Exception {
        // The three rows have no role, the roles "r1,r2", and the role r3.
        save("bf-role", "rev-role", "k1", "readonly", null, "k2", "readonly", "r1,r2", "k3", "readonly", "r3");
        List<FormPrivilegeDTO> kept = formPrivilegeController.listFormPrivilegeByRoleId("bf-role", "rev-role", Arrays.asList("r2"));
        // Asking for r2 keeps k1, which has no role, and k2, whose list includes r2. The ids are
        // sorted because the returned order is not fixed.
        assertEquals(Arrays.asList("k1", "k2"), kept.stream().map(FormPrivilegeDTO::getResourceId).sorted().collect(Collectors.toList()));
    }
}
