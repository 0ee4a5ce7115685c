#!/bin/bash
# Builds R.java, packs the resources at the ids it gives, and checks the R that aapt makes against it.
set -e
R=src/main/java/com/ixretec/game/R.java
rm -rf target && mkdir -p target/classes target/gen target/res/values
javac -d target/classes $R
# lines "type name 0x7f......" from an R.java, javac's or aapt's
norm() {
  awk '/ class /{for(i=1;i<NF;i++)if($i=="class")t=$(i+1)}
  / int /{gsub(/[=;]/," ");for(i=1;i<NF;i++)if($i=="int"){v=$(i+2);
  print t,$(i+1),v~/^0x/?tolower(v):sprintf("0x%08x",v)}}' "$1" | sort
}
{ echo '<resources>'; norm $R | awk '{n=$2;if($1=="style")gsub("_",".",n)
  print "<public type=\""$1"\" name=\""n"\" id=\""$3"\"/>"}'; echo '</resources>'; } >target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ -J target/gen
norm $R >target/want; norm target/gen/R.java >target/got
comm -3 target/want target/got
p=$(comm -12 target/want target/got | wc -l) f=$(comm -3 target/want target/got | wc -l)
if aapt dump badging target/app.ap_ | grep -q "application: label='game' icon='res/mipmap/ic_launcher.png'"
then p=$((p + 1)); else echo "badging: FAIL"; f=$((f + 1)); fi
echo "$p passed, $f failed"
[ "$f" -eq 0 ]
