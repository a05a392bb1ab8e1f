/*
 * Reports online user numbers under the type "users-count": a total plus waiting and talking
 * counts. The one constructor sets all three, and setters can change each afterwards.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class UsersCountEvent extends AbstractEvent {

    /**
     * Online users count
     */
    private int usersCount;
    private int waitingUsersCount;
    private int talkingUsersCount;

    /**
     * Nothing ties the three numbers together; waiting plus talking need not equal usersCount, and
     * negative values are stored as given.
     */
    public UsersCountEvent(int usersCount, int waitingUsersCount, int talkingUsersCount) {
        this.setType("users-count");
        this.usersCount = usersCount;
        this.waitingUsersCount = waitingUsersCount;
        this.talkingUsersCount = talkingUsersCount;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public void setUsersCount(int usersCount) {
        this.usersCount = usersCount;
    }

    public int getWaitingUsersCount() {
        return waitingUsersCount;
    }

    public void setWaitingUsersCount(int waitingUsersCount) {
        this.waitingUsersCount = waitingUsersCount;
    }

    public int getTalkingUsersCount() {
        return talkingUsersCount;
    }

    public void setTalkingUsersCount(int talkingUsersCount) {
        this.talkingUsersCount = talkingUsersCount;
    }
}
