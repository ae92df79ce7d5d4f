package dordeto.util;

import java.io.File;

/**
 * Receives the files dropped on a component that a FormBinder watches.
 */
public interface FileDropCallback
{
    /**
     * From FormBinder the array is never null but may be empty.
     */
    void filesDropped(File[] files);
}
