/*
 * Holds one public name, which toString returns unchanged, including null.
 */
package com.drarano.recorder.data.models.api;

public class LegalConsent {

  public String name;

  @Override
  public String toString() {
    return name;
  }
}
