/*
 * Provides a getJsonData override that returns null on every call.
 */
package com.velvebex.lawapp.mockservice;

public class MockLawyerCaseExamination extends AMockService {

    @Override
    public String getJsonData() {
        return null;
    }
}
