/*
 * Base class for controller tests that starts the whole application once, with MockMvc, and gives
 * subclasses helpers that send requests, require HTTP 200 and return the body as text. The
 * database URL is fixed and DB_CLOSE_DELAY=-1 keeps it open, so every test class in the context
 * sees the rows left by earlier tests. Tests therefore use their own names and types instead of
 * expecting empty tables.
 */
package com.melnelor.form;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.api.business.remote.BusinessRemoteService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.nio.charset.StandardCharsets;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The shared context: the whole service on an in-memory H2 database and the Redis of .ci/run.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:form;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
public abstract class BaseTest {

    /**
     * Designer JSON with a required input k1 and a grid k2 whose single column holds a required
     * input k3 and an optional input k4. Tests index into this exact layout, so reordering or
     * renaming controls breaks their assertions.
     */
    protected static final String CONTENT = "{\"list\":["
            + "{\"type\":\"input\",\"label\":\"Name\",\"desc\":\"Applicant\",\"key\":\"k1\",\"model\":\"name\",\"rules\":[{\"required\":true,\"message\":\"Name is required\"}]},"
            + "{\"type\":\"grid\",\"label\":\"Row\",\"key\":\"k2\",\"model\":\"row\",\"columns\":[{\"list\":["
            + "{\"type\":\"input\",\"label\":\"Days\",\"key\":\"k3\",\"model\":\"days\",\"rules\":[{\"required\":true}]},"
            + "{\"type\":\"input\",\"label\":\"Note\",\"key\":\"k4\",\"model\":\"note\"}]}]}]}";

    @Autowired
    protected MockMvc mvc;

    /**
     * A Mockito spy wraps the real bean, so the real calls still run and subclasses can still
     * verify them.
     */
    @SpyBean
    protected BusinessRemoteService businessRemoteService;

    /**
     * Any status other than 200 fails the test here. The body is decoded as UTF-8 so non-ASCII
     * text comes back intact.
     */
    protected String call(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * Serialises the body with fastjson and sends it as application/json.
     */
    protected String postJson(String url, Object body) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    protected JSONObject saveForm(String name, String type, String groupPath) throws Exception {
        return JSON.parseObject(postJson("/form/saveForm", new JSONObject().fluentPut("name", name).fluentPut("type", type).fluentPut("groupPath", groupPath)));
    }

    /**
     * content travels as a JSON string field, and tests compare it with the string read back.
     */
    protected JSONObject saveRevision(String formId, String desc, String content) throws Exception {
        return JSON.parseObject(postJson("/form/saveFormRevision", new JSONObject().fluentPut("formId", formId).fluentPut("desc", desc).fluentPut("content", content)));
    }
}
