package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

/**
 * Reply of getSprReport (student performance report). No existing code reads a field of it.
 */
public class StudentPerfomanceResponse implements Serializable {

    /**
     * One row of the report, shown by StudentPerfomanceAdapter. No existing code reads a field of
     * it.
     */
    public static class Data implements Serializable {
    }
}
