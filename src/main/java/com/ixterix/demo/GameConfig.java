/*
 * Shared settings object: its public fields hold defaults, getInstance creates it lazily, and its
 * two scale methods turn design units into sizes proportional to designHeight.
 */
package com.ixterix.demo;

public class GameConfig
{
	public String spanCount = "4";
	public boolean isDebug = false;
	
	public int level = 1;
	public long delayMs = 100;
	
	public String defaultCategory = "Fish";
	public String initialLetter = "H";

	public int designWidth = 720;
	public int designHeight = 1280; 
	
	public boolean isPaused = false;
	public boolean isLocked = false;

	public String idColumn = "_id";
	public String imageColumn = "image";
	public String nameColumn = "name";
	public String chipsColumn = "chips";
	public String skuColumn = "sku_id";

	public String tagColumn = "tag";
	public String discountColumn = "discount";
	public String bootValueColumn = "boot_value";
	public String playedColumn = "played";
	public String winColumn = "win";
	public String bigWonColumn = "big_won";
	
	public String deckColumn = "deck";
	public String categoryColumn = "category";
	public String modeColumn = "mode";

	public static GameConfig instance;

	public static GameConfig getInstance()
	{
		if (instance == null)
			instance = new GameConfig();
		return instance;
	}

	public GameConfig()
	{
		
	}

	/**
	 * Scales by designHeight/1280, so the default 1280 returns the value unchanged (22 → 22). A
	 * zero designHeight is first written back as 1280, which also changes later scaleInt results.
	 */
	public float scaleFloat(float value)
	{
		if(designHeight==0)
			designHeight = 1280;

		return (designHeight * value) / 1280;
	}

	/**
	 * Scales by designHeight/720 with truncating int division: with 1280, 85 → 108800/720 = 151
	 * and 350 → 622.
	 */
	public int scaleInt(int value)
	{
		return (designHeight * value) / 720;
	}
	
}
