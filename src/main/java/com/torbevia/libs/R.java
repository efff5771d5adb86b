package com.torbevia.libs;

public final class R {
	public static final class attr {
		public static final int customFont=0x7f01014d;
	}
	
	public static final class drawable {
		public static final int ic_launcher=0x7f020104;
	}
	
	public static final class string {
		public static final int app_name=0x7f08007a;
	}
	
	public static final class style {
		public static final int AppBaseTheme=0x7f0a000b;
		
		public static final int AppTheme=0x7f0a0090;
	}
	
	public static final class styleable {
		public static final int[] TextViewThemable={
			0x7f01014d
		};
		public static final int TextViewThemable_customFont=0;
	}
}
