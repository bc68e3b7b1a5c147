/*
 * Builds DuelUser instances whose state is read from PlayerCache on each call.
 */
package net.nordavio.practice.objects.entity.player;

import java.util.UUID;

import net.nordavio.practice.objects.entity.player.state.UserState;

public class UserFactory {
	
	public static DuelUser create(UUID id) {
		return new DuelUser(id) {
			@Override
			public UserState getState() {
				UserState state = (UserState) PlayerCache.get(getPlayer(), PlayerCache.CachedDataType.USER_STATE);
				
				// With no cached state, as when the player is offline, a new empty UserState is
				// returned but not stored, so each call gives another object.
				if (state == null) {
					state = new UserState() {
						
					};
				}
				
				return state;
			}
		};
	}

}
