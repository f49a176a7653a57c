/*
 * Keeps an ordered table of checksum and name pairs for permissions; the position at which
 * addToTable appends an item is the index that threat entries use to look it up.
 */
package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.SymIndex;

import java.util.ArrayList;

class MDTIPermission {
    public static class PermissionItem {
        long crc64;
        String name;

        PermissionItem(long crc64, String name) {
            this.crc64 = crc64;
            this.name = name;
        }
    }
    /**
     * Emptied by clearTable, after which any lookup by index throws.
     */
    final static ArrayList<PermissionItem> TABLE = new ArrayList<>();

    static @SymIndex.STIndex(index=158) boolean addToTable(long nameCrc64, String value) {
        final PermissionItem newItem = new PermissionItem(nameCrc64, value);
        return TABLE.add(newItem);
    }

    static @SymIndex.STIndex(index=159) void clearTable() {
        TABLE.clear();
    }
}
