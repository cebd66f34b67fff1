package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

/**
 * Reply of callcleartemptest. No existing code calls that endpoint or reads a field of it.
 */
public class ClearTempTestObject implements Serializable {
}
