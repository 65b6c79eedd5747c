/*
 * Serializable forum user profile: identity, login fields, avatar, signature, gender, online
 * status, credits, activity counters and relation flags. equals and hashCode look only at the
 * fields the profile settings edit.
 */
package com.brasanix.forum.android.model;

/**
 * 用户信息; gender 1 男, 0 女, -1 未读取; status 1 在线
 */
public class AccountInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * userId is not compared by equals, so two users with the same editable fields compare equal.
	 */
	private long userId;
	private String nickname;
	private String email;
	private String password;
	private String icon;
	private String signature;
	private String adTag;
	private int gender;
	/**
	 * status is a long while the other flags are ints.
	 */
	private long status;
	private int credits;
	private int goldNum;
	private int level;
	private int topicNum;
	private int essenceNum;
	private int replyNum;
	private int relatePostNum;
	private int favoriteNum;
	private int friendNum;
	/**
	 * isFriend and isBlack are int flags, not booleans.
	 */
	private int isFriend;
	private int isBlack;

	public long getUserId() { return userId; }
	public void setUserId(long userId) { this.userId = userId; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	/**
	 * getNickName and setNickName are second names for the same nickname field.
	 */
	public String getNickName() { return nickname; }
	public void setNickName(String nickName) { this.nickname = nickName; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	/**
	 * Alias of getIcon. There is no matching setter.
	 */
	public String getIconUrl() { return icon; }
	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
	public String getAdTag() { return adTag; }
	public void setAdTag(String adTag) { this.adTag = adTag; }
	public int getGender() { return gender; }
	public void setGender(int gender) { this.gender = gender; }
	public long getStatus() { return status; }
	public void setStatus(long status) { this.status = status; }
	public int getCredits() { return credits; }
	public void setCredits(int credits) { this.credits = credits; }
	public int getGoldNum() { return goldNum; }
	public void setGoldNum(int goldNum) { this.goldNum = goldNum; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public int getTopicNum() { return topicNum; }
	public void setTopicNum(int topicNum) { this.topicNum = topicNum; }
	public int getEssenceNum() { return essenceNum; }
	public void setEssenceNum(int essenceNum) { this.essenceNum = essenceNum; }
	public int getReplyNum() { return replyNum; }
	public void setReplyNum(int replyNum) { this.replyNum = replyNum; }
	public int getRelatePostNum() { return relatePostNum; }
	public void setRelatePostNum(int relatePostNum) { this.relatePostNum = relatePostNum; }
	public int getFavoriteNum() { return favoriteNum; }
	public void setFavoriteNum(int favoriteNum) { this.favoriteNum = favoriteNum; }
	public int getFriendNum() { return friendNum; }
	public void setFriendNum(int friendNum) { this.friendNum = friendNum; }
	public int getIsFriend() { return isFriend; }
	public void setIsFriend(int isFriend) { this.isFriend = isFriend; }
	public int getIsBlack() { return isBlack; }
	public void setIsBlack(int isBlack) { this.isBlack = isBlack; }

	/**
	 * 资料设置页据此判断是否有修改: 比较昵称、头像、签名和性别
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof also returns false for null and accepts subclasses.
		if (!(o instanceof AccountInfo)) {
			return false;
		}
		AccountInfo other = (AccountInfo) o;
		// Only nickname, icon, signature and gender are compared. Email, password, counters and
		// relation flags are ignored.
		return same(nickname, other.nickname) && same(icon, other.icon)
				&& same(signature, other.signature) && gender == other.gender;
	}

	@Override
	public int hashCode() {
		// Uses only nickname and gender, both compared by equals, so equal objects hash alike.
		// Nickname "a" with gender 1 gives 97 * 31 + 1 = 3008, and a null nickname counts as 0.
		return (nickname == null ? 0 : nickname.hashCode()) * 31 + gender;
	}

	private static boolean same(String a, String b) {
		// Null-safe comparison in which two nulls count as equal.
		return a == null ? b == null : a.equals(b);
	}
}
