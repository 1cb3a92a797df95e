/*
 * Overrides getJsonData to always return null and never any JSON.
 */
package com.velvebex.lawapp.mockservice;

/**
 * mock 文书案件
 */

public class MockLawyerCaseWrit extends AMockService {

    @Override
    public String getJsonData() {
        return null;
    }
}
