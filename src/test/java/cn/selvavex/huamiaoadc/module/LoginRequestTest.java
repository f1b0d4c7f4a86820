/*
 * Checks that LoginRequest.handleModelCode returns null both for an empty reply and for a JSON
 * reply carrying only a msg field.
 */
package cn.selvavex.huamiaoadc.module;

import cn.selvavex.huamiaoadc.MiaoTest;

import org.junit.Test;

import static org.junit.Assert.assertNull;

public class LoginRequestTest extends MiaoTest {

    @Test
    public void replyWithoutBodyOrReturnCodeGivesNoEnvelope() {
        LoginRequest request = new LoginRequest("13800000000", "abc123");
        assertNull(request.handleModelCode(""));
        assertNull(request.handleModelCode("{\"msg\":\"系统繁忙\"}"));
    }
}
