package nullability

import lists.ListUtils
import strings.StringUtils
import app.names.Name

object BeanPropertyNames {
    /** Returns possible property names that may be extracted from the method [name]. */
    @JvmStatic
    fun propertyNamesOf(name: Name): List<Name?> {
        val identifier = name.asString()
        return when {
            // A getter yields at most one name. A setter yields two candidates, plain and with the
            // is prefix.
            AccessorNames.isGetterName(identifier) -> ListUtils.listOfElement(propertyNameFromGetter(name))
            AccessorNames.isSetterName(identifier) -> propertyNamesFromAccessor(name)
            else -> FallbackNames.forName(name)
        }
    }

    /**
     * Returns property name of a getter method: getPropertyName or isPropertyName.
     * getId -> id
     * isTouched -> isTouched
     */
    @JvmStatic
    fun propertyNameFromGetter(methodName: Name): Name? =
        removePrefix(methodName, "get") ?: removePrefix(methodName, "is", stripPrefix = false)

    /**
     * Returns property name of a setter method.
     * setId -> id
     * setTouched -> isTouched when [withIsPrefix] is set
     */
    @JvmStatic
    fun propertyNameFromSetter(methodName: Name, withIsPrefix: Boolean): Name? =
        removePrefix(methodName, "set", prefix2 = if (withIsPrefix) "is" else null)

    /**
     * [prefix2], when given, replaces [prefix]; otherwise [stripPrefix] tells whether [prefix] is removed
     * or the name is kept as it is.
     */
    private fun removePrefix(methodName: Name, prefix: String, stripPrefix: Boolean = true, prefix2: String? = null): Name? {
        if (methodName.isSpecial) return null
        val identifier = methodName.identifier
        if (!identifier.startsWith(prefix)) return null

        // A bare prefix such as "get" gives no property name.
        if (identifier.length == prefix.length) return null

        val charAfterPrefix = identifier[prefix.length]
        // A lowercase letter after the prefix means the prefix is part of a word, as in "getaway"
        // or "island", so no name is derived.
        if (charAfterPrefix in 'a'..'z') return null

        if (prefix2 != null) {
            // The rest is kept unchanged, so setTouched with prefix2 "is" gives isTouched.
            return Name.identifier(prefix2 + identifier.removePrefix(prefix))
        } else if (!stripPrefix) {
            // Used for "is" getters, whose property name keeps the prefix.
            return methodName
        } else {
            // For example, getId leaves Id, which is decapitalized to id.
            val shortName = StringUtils.decapitalizeSmart(identifier.removePrefix(prefix), true)
            // No name is returned when the shortened result is not a valid identifier.
            if (!Name.isValidIdentifier(shortName)) return null
            return Name.identifier(shortName)
        }
    }

    /**
     * Returns the possible property names of a setter method, without and with the `is` prefix.
     */
    @JvmStatic
    fun propertyNamesFromAccessor(methodName: Name): List<Name?> {
        return ListUtils.listOfElements(arrayOf(propertyNameFromSetter(methodName, false), propertyNameFromSetter(methodName, true)))
    }
}
