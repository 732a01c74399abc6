#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, makes R with aapt
# and writes the config Robolectric reads. Run by Maven in generate-sources.
set -e
T=target
rm -rf $T/aar $T/gen && mkdir -p $T/aar $T/gen $T/assets $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aars/*.aar; do
  n=$(basename $a .aar) d=$T/aar/$n
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  if [ -d $d/res ] && [[ $n != bga-* ]]; then
    grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g'
    res+=(-S $d/res)
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.privitro.teacherqual
P
