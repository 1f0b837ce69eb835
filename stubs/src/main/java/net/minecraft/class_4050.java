// Stand-in for Minecraft's EntityPose (entity.EntityPose): only the standing pose is modelled.
package net.minecraft;

public enum class_4050 { field_18076 }
