package dordeto.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public final class FileUtil
{
    private FileUtil()
    {
    }

    /**
     * Copies source to target; an existing target is replaced.
     */
    public static void copyFile(File source, File target) throws IOException
    {
        // A missing source throws; the target's folder must already exist.
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
