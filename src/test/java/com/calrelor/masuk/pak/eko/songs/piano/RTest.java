/*
 * Runs aapt to regenerate R.java from the manifest and resources, then checks that every int
 * constant in the compiled R's nested classes appears with the same name and value in that
 * generated source.
 */
package com.calrelor.masuk.pak.eko.songs.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdReachesItsResource() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-J", "target").inheritIO().start();
        // A nonzero aapt exit fails the test before the stale or missing file is read.
        assertEquals(0, aapt.waitFor());
        // Stripping all whitespace makes "name = value;" match regardless of the generator's
        // spacing.
        String written = Files.readString(Path.of("target/R.java")).replaceAll("\\s", "");
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Only int fields are compared; array fields are skipped.
                if (field.getType() != int.class) continue;
                int value = field.getInt(null);
                // Values above 0xffff are matched as eight-digit lowercase hex, for example
                // 0x12345678 gives "name=0x12345678;", while smaller values are matched as
                // decimal.
                String line = field.getName() + "=" + (value > 0xffff ? String.format("0x%08x", value) : value) + ";";
                assertTrue(type.getSimpleName() + "." + line, written.contains(line));
            }
        }
    }
}
