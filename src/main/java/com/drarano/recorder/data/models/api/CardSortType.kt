package com.drarano.recorder.data.models.api

/**
 * The types of a card sort test.
 *
 * @param key the string key that represents this test card sort type
 */
enum class CardSortType(val key: String) {
  /**
   * Each key is the lowercase string for its type, separate from the enum constant name.
   */
  CLOSED("closed"), OPEN("open"), HYBRID("hybrid")
}
