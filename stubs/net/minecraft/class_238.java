// Stand-in for Minecraft's class_238, an axis-aligned box: only the members that the mod calls.
package net.minecraft;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    /**
     * Keeps each bound as passed, whereas Minecraft's box takes the smaller and larger of each
     * pair as min and max.
     */
    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.field_1323 = minX;
        this.field_1322 = minY;
        this.field_1321 = minZ;
        this.field_1320 = maxX;
        this.field_1325 = maxY;
        this.field_1324 = maxZ;
    }

    public class_238 method_996(class_2338 pos) {
        return new class_238(this.field_1323 + pos.x(), this.field_1322 + pos.y(), this.field_1321 + pos.z(),
            this.field_1320 + pos.x(), this.field_1325 + pos.y(), this.field_1324 + pos.z());
    }

    public class_238 method_1014(double value) {
        return new class_238(this.field_1323 - value, this.field_1322 - value, this.field_1321 - value,
            this.field_1320 + value, this.field_1325 + value, this.field_1324 + value);
    }

    public boolean method_1008(double x, double y, double z) {
        return x >= this.field_1323 && x < this.field_1320 && y >= this.field_1322 && y < this.field_1325
            && z >= this.field_1321 && z < this.field_1324;
    }
}
