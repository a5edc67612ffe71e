package com.zalneren.box.jtwo.entity;

/**
 * EventBus message: the stored items changed.
 */
public class UpdateEvent {
}
