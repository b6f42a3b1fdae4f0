/* Stand-in for the IM SDK's conversation member (ConversationService.listMembers). */
package com.alibaba.wukong.im;

public interface Member {
    User user();

    RoleType roleType();

    enum RoleType {
        ORDINARY(0), MASTER(1);

        private final int value;

        RoleType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }
}
