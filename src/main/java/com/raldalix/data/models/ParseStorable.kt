/*
 * Requires every Parse-backed model to fill itself from a ParseObject.
 */
package com.raldalix.data.models

import com.parse.ParseObject

abstract class ParseStorable: Storable() {
    abstract fun createFromParseObject(parseObject: ParseObject): ParseStorable
}
