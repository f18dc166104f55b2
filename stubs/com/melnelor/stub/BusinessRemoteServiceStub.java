/*
 * Stand-in for the platform's business-form service, which is another program and is not rebuilt
 * here. It only logs the form ids whose business forms it is asked to clear.
 */
package com.melnelor.stub;

import com.melnelor.api.business.remote.BusinessRemoteService;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BusinessRemoteServiceStub implements BusinessRemoteService {

    private static final Logger log = LoggerFactory.getLogger(BusinessRemoteServiceStub.class);

    @Override
    public void removeBusinessFormByFormIds(String... formIds) {
        log.info("business forms of forms {} to be removed", Arrays.toString(formIds));
    }
}
