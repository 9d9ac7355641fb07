/*
 * Enumerates the five named outcomes an invite can end in, such as a user not found, a server
 * error, adding oneself or a friend already added.
 */
package com.raldalix.freehour.profile.invitebyemail;

public enum InviteResult {
    NotFound,
    ServerError,
    InvalidKeyword,
    AddedSelf,
    AlreadyAdded
}
