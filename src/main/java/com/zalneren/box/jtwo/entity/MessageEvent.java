/*
 * Carries a type, an optional note and three flags to subscribers. The constructor sets only type
 * and recordModel, and the only flag this class sets is soundRecordTurn, through
 * soundRecordTurnEvent.
 */
package com.zalneren.box.jtwo.entity;

/**
 * EventBus message: a deleted note ("recordDelete"), the storage permission result for the audio
 * list, or a finished recording.
 */
public class MessageEvent {
    private final String type;
    private final RecordModel recordModel;
    private boolean refreshMain2;
    private boolean hasPermissions;
    private boolean soundRecordTurn;

    public MessageEvent(String type, RecordModel recordModel) {
        this.type = type;
        this.recordModel = recordModel;
    }

    /**
     * Builds the event with type "soundRecordTurn", no note and the flag set.
     */
    public static MessageEvent soundRecordTurnEvent() {
        MessageEvent event = new MessageEvent("soundRecordTurn", null);
        event.soundRecordTurn = true;
        return event;
    }

    public String getType() {
        return type;
    }

    public RecordModel getRecordModel() {
        return recordModel;
    }

    public boolean isRefreshMain2() {
        return refreshMain2;
    }

    public boolean isHasPermissions() {
        return hasPermissions;
    }

    public boolean isSoundRecordTurn() {
        return soundRecordTurn;
    }
}
