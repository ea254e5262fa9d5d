#!/bin/sh
# Puts the classes of every AAR that Maven copied into target/classes, then links the app's
# resources with theirs through aapt, which writes R and the resource package for Robolectric.
set -e
cd target
mkdir -p classes generated-sources/r
res=""
for aar in aars/*.aar; do
	dir=aar/$(basename "$aar" .aar)
	mkdir -p "$dir"
	(cd "$dir" && jar xf "../../$aar")
	if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
	if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
	--extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
