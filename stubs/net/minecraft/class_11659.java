// Stand-in for Minecraft's class_11659, the collector that render submissions go to.
package net.minecraft;

public interface class_11659 {
    void method_73483(class_4587 poseStack, class_1921 layer, class_11660 renderer);

    interface class_11660 {
        void render(class_4587.class_4665 pose, class_4588 consumer);
    }
}
