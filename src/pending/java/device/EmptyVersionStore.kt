/*
 * A VersionHolder that ignores every write and returns the same constant on each read.
 */
package device

class EmptyVersionStore : VersionHolder{
    override fun setVersion(value: String) {}

    override fun getVersion(): String {
        return ""
    }
}
