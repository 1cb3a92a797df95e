/*
 * The getJsonData override always returns null rather than JSON text.
 */
package com.velvebex.lawapp.mockservice;

/**
 * mock 咨询案件
 */

public class MockLawyerCaseConsult extends AMockService {

    @Override
    public String getJsonData() {
        return null;
    }
}
