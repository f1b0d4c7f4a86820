/*
 * Captures System.out as UTF-8 while Test.main runs, then checks the printed lines: the first
 * holds the ten-item list as JSON, and each line after it names one item parsed back, in order.
 */
package cn.selvavex.huamiaoadc.test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

public class TestTest {

    @org.junit.Test
    public void mainPrintsTheListAsJsonThenEachItemParsedBack() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Test.main(new String[0]);
        } finally {
            // Restored in finally, so a failing main cannot leave later tests writing into the
            // buffer.
            System.setOut(console);
        }
        String[] lines = out.toString("UTF-8").split("\\R");
        assertEquals("result -> [\"搜索历史0\",\"搜索历史1\",\"搜索历史2\",\"搜索历史3\",\"搜索历史4\",\"搜索历史5\","
                + "\"搜索历史6\",\"搜索历史7\",\"搜索历史8\",\"搜索历史9\"]", lines[0]);
        assertEquals(11, lines.length);
        for (int i = 0; i < 10; i++) assertEquals("解析结果 -> 搜索历史" + i, lines[i + 1]);
    }
}
