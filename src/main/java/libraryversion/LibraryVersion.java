/*
 * Immutable name-and-version pair that rejects nulls at construction and compares by value. equals
 * and hashCode both use only the two strings, so equal pairs hash alike.
 */
package libraryversion;

final class LibraryVersion extends LibraryVersionInfo {
    private final String libraryName;
    private final String version;

    LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any LibraryVersionInfo, not only this class, so it equals other implementations
        // with the same name and version.
        if (obj instanceof LibraryVersionInfo) {
            LibraryVersionInfo libraryVersionInfo = (LibraryVersionInfo) obj;
            return this.libraryName.equals(libraryVersionInfo.getLibraryName()) && this.version.equals(libraryVersionInfo.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the name hash with the constant 1000003, multiplies by it, then XORs in the
        // version hash.
        return (1000003 * (this.libraryName.hashCode() ^ 1000003)) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
