/*
 * The getJsonData override returns null, so this service supplies no JSON text.
 */
package com.velvebex.lawapp.mockservice;

/**
 * mock 分享案件
 */

public class MockLawyerCaseShare extends AMockService {

    @Override
    public String getJsonData() {
        return null;
    }
}
