package dev.drabeza.creatures.entity;

/**
 * Marker interface for dragon creature entities.
 *
 * <p>This is purely a type tag — it carries no methods.
 */
public interface Dragon {
}
