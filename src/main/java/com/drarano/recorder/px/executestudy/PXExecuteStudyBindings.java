/*
 * Empty abstract class that declares no members.
 */
package com.drarano.recorder.px.executestudy;

public abstract class PXExecuteStudyBindings {
}
