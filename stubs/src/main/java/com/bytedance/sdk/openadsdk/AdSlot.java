package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): init succeeds and no ad is ever
 * served; every load reports its failure to the caller's listener on the main thread.
 */
public class AdSlot {
    String codeId;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
